package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.fragment.Home;
import com.service.p24.fragment.ModileRechargeForm;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void retailerSeesDashboardWithBalances() {
        MainActivity main = login("R1001", "ret123");
        assertTrue(shown(main) instanceof Home);
        waitFor("balance", () -> text(main.getWindow().getDecorView(), R.id.main_wallet_amount).contains("5000"));
        tap((RecyclerView) main.findViewById(R.id.item_list), 0);
        assertTrue(shown(main) instanceof ModileRechargeForm);
    }
}
