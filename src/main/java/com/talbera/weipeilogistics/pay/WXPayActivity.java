/*
 * Builds a button and a result line in code, with no layout file. Each tap clears the line, hands
 * WXPayUtils a callback and then a payment, and the callback writes the outcome. The WeChat API is
 * created on the shared WXPayUtils in onCreate, before any tap can reach wxPay.
 */
package com.talbera.weipeilogistics.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbera.logisticscore.domain.WXPayParameters;

/**
 * 微信支付测试页: starts a WeChat payment with empty parameters and shows its result. Without
 * WeChat or real parameters the payment ends unpaid.
 */
public class WXPayActivity extends AppCompatActivity {

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before wxPay: without an API, wxPay reports ERROR at once.
        WXPayUtils.getInstance().createWXApi(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button btnPay = new Button(this);
        btnPay.setText("微信支付");
        tvResult = new TextView(this);
        root.addView(btnPay);
        root.addView(tvResult);
        setContentView(root);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        tvResult.setText("");
        // Replaces any callback left from an earlier tap; WXPayUtils forgets the callback after it
        // delivers one result.
        WXPayUtils.getInstance().doOnResp(new WXOnResp() {
            @Override
            public void onResp(int errCode) {
                if (errCode == WXPayUtils.WXPayErrorCode.SUCCESS.getCode()) {
                    tvResult.setText(WXPayUtils.PAY_SUCCESS);
                } else if (errCode == WXPayUtils.WXPayErrorCode.CANCEL.getCode()) {
                    tvResult.setText(WXPayUtils.PAY_CANCEL);
                } else {
                    // Any other code, such as the ERROR sent when WeChat is missing, shows the
                    // failure together with the install hint.
                    tvResult.setText(WXPayUtils.PAY_ERROR + "," + WXPayUtils.PAY_ERROR_DESC);
                }
            }
        });
        WXPayUtils.getInstance().wxPay(new WXPayParameters());
    }
}
