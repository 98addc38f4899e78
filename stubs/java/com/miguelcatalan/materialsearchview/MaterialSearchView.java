/*
 * Stands in for MaterialSearchView (com.miguelcatalan.materialsearchview.MaterialSearchView), which
 * no registry serves. A small stand-in written for this project, with only what the app calls: a
 * search bar (an EditText) with a list of suggestions under it, hidden until showSearch or its menu
 * item opens it. Typing calls onQueryTextChange, the keyboard's search / enter action calls
 * onQueryTextSubmit, and a tap on a suggestion puts it in the bar and submits it.
 * Views are built in code; it needs no resources of its own. It has no voice input.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private LinearLayout mSearchLayout;
    private EditText mSearchText;
    private ListView mSuggestionsList;
    private OnQueryTextListener mOnQueryChangeListener;
    private String mOldQueryText = "";
    private boolean mIsSearchOpen;
    private boolean mEllipsize;

    public MaterialSearchView(Context context) {
        super(context);
        init(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSearchLayout = new LinearLayout(context);
        mSearchLayout.setOrientation(LinearLayout.VERTICAL);
        mSearchLayout.setBackgroundColor(Color.WHITE);
        mSearchLayout.setVisibility(GONE);
        addView(mSearchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSearchText = new EditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
                    mOnQueryChangeListener.onQueryTextChange(newText);
                }
                mOldQueryText = newText;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The enter key reports both its down and its up here: submit once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onSubmitQuery();
                }
                return true;
            }
        });
        mSearchLayout.addView(mSearchText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSuggestionsList = new ListView(context);
        mSuggestionsList.setVisibility(GONE);
        mSuggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setQuery((String) parent.getItemAtPosition(position), true);
            }
        });
        mSearchLayout.addView(mSuggestionsList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void onSubmitQuery() {
        String query = mSearchText.getText().toString();
        if (TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query)) {
                closeSearch();
            }
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void showSearch(boolean animate) {
        if (mIsSearchOpen) {
            return;
        }
        mSearchLayout.setVisibility(VISIBLE);
        mSearchText.requestFocus();
        mIsSearchOpen = true;
    }

    public void closeSearch() {
        if (!mIsSearchOpen) {
            return;
        }
        mSuggestionsList.setVisibility(GONE);
        mSearchText.clearFocus();
        mSearchLayout.setVisibility(GONE);
        mIsSearchOpen = false;
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchText.setText(query);
        mSearchText.setSelection(mSearchText.length());
        if (submit) {
            onSubmitQuery();
        }
    }

    /**
     * Lists the suggestions under the bar; none hides the list.
     */
    public void setSuggestions(String[] suggestions) {
        if (suggestions == null || suggestions.length == 0) {
            mSuggestionsList.setVisibility(GONE);
            return;
        }
        mSuggestionsList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, suggestions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setSingleLine(mEllipsize);
                view.setEllipsize(mEllipsize ? TextUtils.TruncateAt.END : null);
                return view;
            }
        });
        mSuggestionsList.setVisibility(VISIBLE);
    }

    /**
     * The item opens the search bar when tapped.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch(true);
                return true;
            }
        });
    }

    public void setHint(CharSequence hint) {
        mSearchText.setHint(hint);
    }

    public void setCursorDrawable(int drawable) {
        // TextView takes a cursor drawable from API 29 on; older systems keep their own cursor.
        if (Build.VERSION.SDK_INT >= 29) {
            mSearchText.setTextCursorDrawable(drawable);
        }
    }

    /**
     * Whether a long suggestion is cut to one line ending in "…".
     */
    public void setEllipsize(boolean ellipsize) {
        mEllipsize = ellipsize;
    }

    /**
     * This stand-in has no voice input, so only the app's setVoiceSearch(false) is meaningful.
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }
}
