/*
 * Lists CtCommentDet comments in a RecyclerView, one commentdet row each with rating, message,
 * user name, a fixed avatar and date. addData replaces the list and addMoreData appends to it, and
 * both redraw everything. onBindViewHolder reads the comment at the row's position and fills the
 * ButterKnife-bound views, substituting fixed text for an empty message or name. A tap goes to the
 * listener, which may call openItem to open OrderCommnetActivity with that comment's message, user
 * name and time.
 */
package com.evrofen.ibangandroid.dinner.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrofen.ibangandroid.R;
import com.evrofen.ibangandroid.dinner.activity.OrderCommnetActivity;
import com.evrofen.ibangandroid.dinner.customview.CustomRatingBar;
import com.evrofen.netlibrary.model.dinner.CtCommentDet;

import java.util.ArrayList;
import java.util.List;

public class CtCommentAdapter extends RecyclerView.Adapter<CtCommentAdapter.ViewHolder> {
    /**
     * Backing list; getItemCount returns its size, and positions index straight into it.
     */
    private List<CtCommentDet> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public CtCommentAdapter(Context context) {
        this.context=context;
        inflater =LayoutInflater.from(context);
    }
    /**
     * Clears before copying, so data fully replaces the shown comments.
     */
    public void addData(List<CtCommentDet> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }
    public void addMoreData(List<CtCommentDet> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Sends message, user name and the raw created_at as the "message", "name" and "time" extras;
     * the comment's user must not be null.
     */
    public void openItem(int position) {
        Intent intent=new Intent(context,OrderCommnetActivity.class);
        intent.putExtra("message",datas.get(position).message);
        intent.putExtra("name",datas.get(position).user.getName());
        intent.putExtra("time",datas.get(position).created_at);
        context.startActivity(intent);
    }
    @Override
    public CtCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =inflater.inflate(R.layout.commentdet, parent, false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CtCommentDet data=datas.get(position);
        String message=datas.get(position).message;
        String name=data.user.getName();
        // The comment's service score is shown as the bar's rating.
        holder.bar.setRating(datas.get(position).service);
        // Only an exactly empty message gets the placeholder; a null message fails the equals
        // check and goes to setText as it is.
        if ("".equals(message)) {
            holder.mTextMessage.setText("什么也没有");
        }else  {
            holder.mTextMessage.setText(message);
        }
        // An empty name shows a fixed fallback label; the name comes from data.user, which must be
        // non-null.
        if (!"".equals(name)) {
            holder.mTextusername.setText(name);
        }else  {
            holder.mTextusername.setText("用户");
        }
        // Every row shows the same bundled drawable as its avatar.
        holder.image.setImageResource(R.drawable.userphoto);
        // Shows the first ten characters of created_at, so the string needs at least ten; a
        // 19-character timestamp shows only characters 0 to 9.
        holder.mCreatTime.setText(data.created_at.substring(0,10));
        // A handler is set only if a listener exists at bind time, and it reports the position
        // captured then.
        if (onItemClickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_name)
        TextView mTextusername;
        @Bind(R.id.text_message)
        TextView mTextMessage;
        @Bind(R.id.creat_time)
        TextView mCreatTime;
        @Bind(R.id.ratingBar)
        CustomRatingBar bar;
        @Bind(R.id.user_image)
        ImageView image;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view,int position);
    }
    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
}
