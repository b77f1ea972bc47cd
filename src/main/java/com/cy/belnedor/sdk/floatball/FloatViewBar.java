/*
 * Builds the float ball's menu as a row of two white text items, subsidiary management then
 * logout, and reports each tap to an ActionBarlistener. Subsidiary management asks SdkCenter to
 * show its view and passes 1; logout calls SdkManager.logout and passes 0.
 */
package com.cy.belnedor.sdk.floatball;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.interfaces.ActionBarlistener;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.Utils;

/**
 * 悬浮球菜单条: 小号管理, 注销
 */
public class FloatViewBar extends LinearLayout {

    /**
     * The listener must be non-null, since both items call it without a check.
     */
    public FloatViewBar(Context context, final ActionBarlistener listener) {
        super(context);
        addItem("yyj_sdk_subsidiary", new OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCenter.getInstance().showSubsidiaryView();
                listener.changeBar(1);
            }
        });
        addItem("yyj_sdk_logout", new OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().logout();
                listener.changeBar(0);
            }
        });
    }

    /**
     * name is a string resource name looked up at run time; the padding on every side is 10 passed
     * through Utils.dip2px.
     */
    private void addItem(String name, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(ResourceUtils.getStringByString(getContext(), name));
        item.setTextColor(Color.WHITE);
        int padding = Utils.dip2px(getContext(), 10);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        addView(item);
    }
}
