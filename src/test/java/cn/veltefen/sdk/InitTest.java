package cn.veltefen.sdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitTest extends GameTest {

    @Test
    public void initReachesTheGameWithTheServersVersion() {
        init(true);
        System.out.println(heard);
        assertTrue(heard.get(0), heard.get(0).startsWith("init 0 成功 106 http://127.0.0.1:"));
    }
}
