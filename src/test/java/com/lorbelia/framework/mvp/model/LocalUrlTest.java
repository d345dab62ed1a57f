package com.lorbelia.framework.mvp.model;

import static org.junit.Assert.assertEquals;

import com.lorbelia.loan.LoanTestCase;

import org.junit.Test;

/** The rule the push binding and the web pages rest on: loan.baseUrl takes over the code's hosts only. */
public class LocalUrlTest extends LoanTestCase {

    @Test
    public void onlyTheCodesHostsFollowTheSetting() {
        String base = System.getProperty("loan.baseUrl");
        assertEquals(base + "appMVC/dojson.json", RequestModel.localUrl("https://app.loanhost.example/appMVC/dojson.json"));
        assertEquals(base + "app/compact/showModel.htm?type=2",
                RequestModel.localUrl("https://app.lender.example/app/compact/showModel.htm?type=2"));
        assertEquals(base + "agreements/#/", RequestModel.localUrl("https://www.lender.example/agreements/#/"));
        assertEquals("http://127.0.0.1:8092/chat", RequestModel.localUrl("http://127.0.0.1:8092/chat"));
        assertEquals("https://news.example.org/a", RequestModel.localUrl("https://news.example.org/a"));
        assertEquals("javascript:load()", RequestModel.localUrl("javascript:load()"));
    }
}
