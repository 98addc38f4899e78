/*
 * Edits the user's delivery address: onCreate fetches the saved address and fills the three
 * fields, and the save text sends their trimmed contents back through ApiWrapper. A successful
 * save toasts and finishes; on an error the base subscriber toasts the message and the screen
 * stays open with the input intact. Both requests join the base composite and are cancelled in
 * onDestroy.
 */
package com.evrofen.ibangandroid.dinner.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrofen.ibangandroid.BangBaseActivity;
import com.evrofen.ibangandroid.R;
import com.evrofen.netlibrary.ApiWrapper;
import com.evrofen.netlibrary.model.Address;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 收货地址
 */
public class AddAdressActivity extends BangBaseActivity {
    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_layout);
        mEditName = (EditText) findViewById(R.id.address_name);
        mEditPhone = (EditText) findViewById(R.id.address_phone);
        mEditAddress = (EditText) findViewById(R.id.address_detail);
        setupBar();
        Subscription s = new ApiWrapper().getAddress().subscribe(newSubscriber(new Action1<Address>() {
            @Override
            public void call(Address address) {
                // A null result leaves the fields as the layout set them.
                if (address != null) {
                    mEditName.setText(address.name);
                    mEditPhone.setText(address.mobile);
                    mEditAddress.setText(address.address);
                }
            }
        }));
        mCompositeSubscription.add(s);
    }

    /**
     * Uses the layout's own bar views instead of a Toolbar: a title text, a save text that calls
     * saveAddress, and a back button that finishes.
     */
    private void setupBar() {
        ((TextView) findViewById(R.id.bar_address)).setText("收货地址");
        TextView mSave = (TextView) findViewById(R.id.add_address);
        mSave.setText("保存");
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void saveAddress() {
        // Each field is trimmed, so surrounding spaces are dropped and an empty field is sent as
        // an empty string; each tap starts its own request.
        Subscription s = new ApiWrapper().saveAddress(mEditName.getText().toString().trim(),
                mEditPhone.getText().toString().trim(), mEditAddress.getText().toString().trim())
                .subscribe(newSubscriber(new Action1<Address>() {
                    @Override
                    public void call(Address address) {
                        showToast("保存成功");
                        // Finishing only after the server replies means a failed save never closes
                        // the screen.
                        finish();
                    }
                }));
        mCompositeSubscription.add(s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
