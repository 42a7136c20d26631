/*
 * A centred popup that shows the dialog_tip layout; a tap on its tvConfirm view first dismisses
 * the popup and then passes the same click on to the listener given at construction.
 */
package com.seldedex.toutiao.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.seldedex.toutiao.R;

/** Tells that a video plays first; confirming dismisses it and runs the listener. */
public class TipDialog extends CenterPopupView {

    private final View.OnClickListener onConfirm;

    public TipDialog(Context context, View.OnClickListener onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This runs in onCreate, after the layout is inflated, so tvConfirm can be found here; a
        // null onConfirm would make the tap throw after the dismiss.
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onConfirm.onClick(view);
            }
        });
    }
}
