/*
 * Checks pay orders and role uploads against the local server's records. pay() requests payment
 * and opens SdkPayActivity from the intent the SDK started. It then checks the goods name is
 * shown, taps the pay option at child index 2 and waits for the page to finish.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.belnedor.sdk.activity.SdkPayActivity;
import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.listener.PayListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pay and role upload. */
public class PayRoleTest extends SdkTestBase {
    private final List<String> results = new ArrayList<>();

    private void pay(String goodsName, String money, String cpOrderId) {
        // The goods id is derived from the order id, so cp2 gives g-cp2.
        SdkManager.getInstance().pay("s1", "hero", "g-" + cpOrderId, goodsName, money, cpOrderId, "ext");
        SdkPayActivity page = Robolectric.buildActivity(SdkPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(goodsName, ((TextView) page.findViewById(id("tv_goods_name"))).getText().toString());
        ((ViewGroup) page.findViewById(id("ll_pay_types"))).getChildAt(2).performClick();
        await(page::isFinishing);
    }

    @Test
    public void ordersStayUnpaidUntilBillingMarksThem() {
        await(login("gina", "pw")::isFinishing);
        SdkManager.getInstance().setPayListener(new PayListener() {
            @Override
            public void onSuccess() {
                results.add("paid");
            }

            @Override
            public void onError(String msg) {
                results.add(msg);
            }
        });
        pay("coin", "30", "cp2");
        // An unpaid order reaches onError with the order-not-paid text. The server keeps the
        // fields sent by HttpModel.pay, including pay_type alipay from the tapped option.
        assertEquals(Arrays.asList("订单未支付"), results);
        assertEquals("coin", server.orders.get("cp2").get("goods_name"));
        assertEquals("30", server.orders.get("cp2").get("money"));
        assertEquals("alipay", server.orders.get("cp2").get("pay_type"));
        server.markPaid("cp2");
        // Paying again with the same cp order id, once the server has marked it paid, reports
        // onSuccess.
        pay("coin", "30", "cp2");
        assertEquals("paid", results.get(1));
    }

    @Test
    public void rolesAreStoredForTheUidAndRefusedBeforeLogin() {
        SdkManager.getInstance().uploadRole("r0", "nobody", "1", "s1");
        // Before login the upload is refused with the missing-uid toast.
        await(() -> "缺少uid".equals(ShadowToast.getTextOfLatestToast()));
        await(login("hank", "pw")::isFinishing);
        String uid = SdkManager.getInstance().getUid();
        SdkManager.getInstance().uploadRole("r1", "knight", "10", "s1");
        await(() -> server.roles.containsKey(uid));
        SdkManager.getInstance().uploadRole("r2", "mage", "20", "s2");
        // Roles accumulate per uid in upload order, so index 0 holds the first upload and index 1
        // the second.
        await(() -> server.roles.get(uid).size() == 2);
        assertEquals("knight", server.roles.get(uid).get(0).get("role_name"));
        assertEquals("s2", server.roles.get(uid).get(1).get("server"));
    }
}
