package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.service.p24.fragment.Home;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void retailerSeesDashboardWithBalances() {
        MainActivity main = login("R1001", "ret123");
        assertTrue(shown(main) instanceof Home);
        waitFor("balance", () -> text(main.getWindow().getDecorView(), R.id.main_wallet_amount).contains("5000"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
