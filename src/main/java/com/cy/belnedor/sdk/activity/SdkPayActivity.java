/*
 * Shows the goods name and price from the PayInfo passed in as the PAY_INFO extra, then adds one
 * button per pay type from the current ConfigInfo, in list order. A tap sends an order for that
 * type through HttpModel.pay and reports the outcome to the SDK pay listener. The page closes
 * either way, so a failed payment is not retried here.
 */
package com.cy.belnedor.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.belnedor.sdk.bean.PayInfo;
import com.cy.belnedor.sdk.center.SdkCenter;
import com.cy.belnedor.sdk.http.result.CodeMsgResult;
import com.cy.belnedor.sdk.model.HttpModel;
import com.cy.belnedor.sdk.utils.ResourceUtils;

/**
 * 支付页: 显示商品和初始化下发的支付方式, 选择后向服务器下单, 结果交给 PayListener
 */
public class SdkPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_pay"));
        // The extra must be present; a missing one fails on the next line.
        final PayInfo payInfo = (PayInfo) getIntent().getSerializableExtra("PAY_INFO");
        ((TextView) findViewById(ResourceUtils.getIdById(this, "tv_goods_name"))).setText(payInfo.getGoodsName());
        ((TextView) findViewById(ResourceUtils.getIdById(this, "tv_money"))).setText(payInfo.getMoney());
        LinearLayout llPayTypes = findViewById(ResourceUtils.getIdById(this, "ll_pay_types"));
        // The config's pay type list must already be set; an empty list leaves the page with no
        // buttons.
        for (final String payType : SdkCenter.getInstance().getConfigInfo().getPayTypeList()) {
            Button button = new Button(this);
            button.setText(payType);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CodeMsgResult, so onSuccess gets the server msg rather than data; that
                    // text is not used.
                    HttpModel.pay(SdkPayActivity.this, payInfo, payType, new CodeMsgResult() {
                        @Override
                        public void onSuccess(String s) {
                            SdkCenter.getInstance().getPayListener().onSuccess();
                            finish();
                        }

                        @Override
                        public void onError(int i, String s, Exception e) {
                            SdkCenter.getInstance().getPayListener().onError(s);
                            finish();
                        }
                    });
                }
            });
            llPayTypes.addView(button);
        }
    }
}
