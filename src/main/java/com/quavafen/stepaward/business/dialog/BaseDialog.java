/*
 * A Dialog that inflates its layout in the constructor and installs it in onCreate, so subclasses
 * can look up views in contentView before the first show. show and dismiss swallow any exception
 * the framework throws.
 */
package com.quavafen.stepaward.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obraren.stepaward.business.R;

public class BaseDialog extends Dialog {
    protected View contentView;


    private boolean stopped;

    public BaseDialog(Activity context, int layoutId) {
        // Uses R.style.customDialog as the dialog theme.
        this(context, R.style.customDialog, layoutId);
    }

    public BaseDialog(Activity context, int style, int layoutId) {
        super(context, style);
        this.layoutId = layoutId;
        // getContext() returns the dialog's themed context; with a null parent, the root view's
        // XML layout params are not resolved against a parent.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    private int layoutId;

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    protected void onStop() {
        // Once onStop has run this stays true for the rest of the dialog's life.
        stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

}
