// Stand-in for the Alipay payment screen: the Alipay payment service is not rebuilt here.
package com.talbera.weipeilogistics.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 支付宝支付测试页. Only says that Alipay payment is unavailable.
 */
public class AliPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvMessage = new TextView(this);
        tvMessage.setText("支付宝支付不可用");
        setContentView(tvMessage);
    }
}
