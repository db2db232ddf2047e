package com.talbera.weipeilogistics.chargeAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The charge account list: a skeleton in the first commit (its layout and bindings, no logic, no
 * caller); it opens from its intent with its search, its two filters and an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeAccountListActivityTest {

    @Test
    public void chargeAccountList_opensWithItsSearchFiltersAndAnEmptyList() {
        ChargeAccountListActivity screen = Robolectric.buildActivity(ChargeAccountListActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        // each filter carries its own expanding header row
        ExpandableLayout station = (ExpandableLayout) screen.findViewById(R.id.el_station);
        ExpandableLayout price = (ExpandableLayout) screen.findViewById(R.id.el_price_sort);
        assertEquals(R.id.btn_expand_root, station.getChildAt(0).getId());
        assertEquals(R.id.btn_expand_root, price.getChildAt(0).getId());
        // nothing fills the list yet
        assertNull(((RecyclerView) screen.findViewById(R.id.rv_charge_account_list)).getAdapter());
    }
}
