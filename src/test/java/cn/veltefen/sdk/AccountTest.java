/*
 * Robolectric tests that drive the account dialogs through helpers inherited from GameTest. They
 * open dialogs, type into fields and click views by resource id, then check the dialog on top, the
 * last toast, the entries in heard, shared preferences and the requests the backend received.
 * Tests that move the default time zone rely on restoreZone to put it back.
 */
package cn.veltefen.sdk;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import cn.veltefen.sdk.plugin.VeltefenAccount;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.IndulgeDialog;
import cn.veltefen.sdk.plugin.impl.account.LoginDialog;
import cn.veltefen.sdk.plugin.impl.account.PrivateDialog;
import cn.veltefen.sdk.plugin.impl.account.RealDialog;
import cn.veltefen.sdk.plugin.impl.account.RegDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends GameTest {

    /**
     * JUnit builds a new instance for each test, so this holds the zone in effect before that test
     * began.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Goes through the public VeltefenAccount singleton rather than the dialog classes, and calls
     * settle before reading the top dialog.
     */
    private Dialog openLogin() {
        VeltefenAccount.getInstance().startLogin(activity);
        settle();
        return shownDialog();
    }

    private String prefs(String key) {
        return activity.getSharedPreferences("veltefenSDK", 0).getString(key, "");
    }

    /**
     * A zone in which the local hour is now the given one, so the closed hours don't depend on
     * when the test runs.
     */
    private static void localHour(int hour) {
        // Example: for hour 23 while the UTC hour is 10, offset = (23 - 10 + 24) % 24 = 13; adding
        // 24 first keeps the modulus non-negative when hour is below the UTC hour.
        int offset = (hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        // Offsets above 11 are shifted by -24, so 13 becomes GMT-11:00 and 10:00 UTC reads as
        // 23:00 of the previous day there; %+03d always prints a sign and two digits, e.g. +05.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 11 ? offset - 24 : offset)));
    }

    @Test
    public void registerVerifyThenLogIn() {
        init(true);
        // A nanoTime suffix gives each run a fresh account name, so registration does not collide
        // with earlier runs.
        String name = "player" + System.nanoTime();
        click(openLogin(), R.id.txt_register);
        Dialog reg = shownDialog();
        assertTrue(reg instanceof RegDialog);
        type(reg, R.id.edit_user, name);
        type(reg, R.id.edit_pwd, "secret");
        click(reg, R.id.register_and_login);

        // a new account has no real name yet
        Dialog real = shownDialog();
        assertTrue(real instanceof RealDialog);
        // A touch outside the real-name dialog must leave it open, so verification cannot be
        // skipped this way.
        real.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertTrue(real.isShowing());
        type(real, R.id.edit_user, "张三");
        type(real, R.id.edit_number, idNumber(LocalDate.of(1990, 1, 1)));
        click(real, R.id.btn_auth);
        assertNull(shownDialog());
        assertEquals(idNumber(LocalDate.of(1990, 1, 1)), prefs("idNumber"));
        // The newest entry of heard is kept to compare with the entry heard after the later login.
        String account = heard.get(heard.size() - 1);
        assertTrue(account, account.startsWith("account 1"));

        Dialog login = openLogin();
        type(login, R.id.edit_user, name);
        // A wrong password must give a toast without closing the dialog, since the same dialog is
        // reused for the retry.
        type(login, R.id.edit_pwd, "wrong");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
        type(login, R.id.edit_pwd, "secret");
        click(login, R.id.btn_login);
        assertNull(shownDialog());
        assertEquals(account, heard.get(heard.size() - 1));

        click(openLogin(), R.id.txt_register);
        reg = shownDialog();
        type(reg, R.id.edit_user, name);
        type(reg, R.id.edit_pwd, "other");
        click(reg, R.id.register_and_login);
        assertEquals("用户名已存在", toast());
    }

    @Test
    public void loginChecksAgreementAndFields() {
        init(true);
        Dialog login = openLogin();
        assertTrue(login instanceof LoginDialog);
        // Checks run in a fixed order: account, then password, then agreement, and only then the
        // account lookup, each failing with its own toast.
        click(login, R.id.btn_login);
        assertEquals("请输入登录账号", toast());
        type(login, R.id.edit_user, "nobody");
        click(login, R.id.btn_login);
        assertEquals("请输入登录密码", toast());
        type(login, R.id.edit_pwd, "pw");
        // The agreement box starts checked: this click unchecks it, and the second one restores
        // it.
        click(login, R.id.img_select);
        click(login, R.id.btn_login);
        assertEquals("请同意用户服务协议", toast());
        click(login, R.id.img_select);
        click(login, R.id.btn_login);
        assertEquals("账号不存在", toast());
    }

    @Test
    public void agreementOpensFromBothLinks() {
        init(true);
        Dialog login = openLogin();
        click(login, R.id.txt_service);
        Dialog agreement = shownDialog();
        assertTrue(agreement instanceof PrivateDialog);
        // The WebView's last loaded data must come from the protocol HTML, detected here by a word
        // it contains.
        assertTrue(shadowOf((android.webkit.WebView) view(agreement, R.id.webView)).getLastLoadDataWithBaseURL().data.contains("隐私"));
        click(agreement, R.id.imgTClose);
        assertTrue(shownDialog() instanceof LoginDialog);
        click(login, R.id.txt_private);
        assertTrue(shownDialog() instanceof PrivateDialog);
    }

    @Test
    public void guestRealNameRefusesBadInputAndClearsStaleServerRecord() {
        // As a guest, the real-name dialog appears right away, with no login step.
        init(false);
        Dialog real = shownDialog();
        assertTrue(real instanceof RealDialog);
        click(real, R.id.btn_auth);
        assertEquals("姓名不能为空", toast());
        type(real, R.id.edit_user, "李四");
        click(real, R.id.btn_auth);
        assertEquals("身份证号码不能为空", toast());
        // A number not built by idNumber must be refused with the failure toast.
        type(real, R.id.edit_number, "110101199001011234");
        click(real, R.id.btn_auth);
        assertEquals("认证失败：身份证号码不正确", toast());
        type(real, R.id.edit_number, idNumber(LocalDate.of(1995, 6, 15)));
        click(real, R.id.btn_auth);
        assertNull(shownDialog());

        // the same device again: the local number keeps the server's record
        int deletes = BACKEND.received("/real-info/delete").size();
        restart(false);
        assertEquals(deletes, BACKEND.received("/real-info/delete").size());
        assertNull(shownDialog());

        // without the local number the server's record is cleared, so the dialog is back
        activity.getSharedPreferences("veltefenSDK", 0).edit().remove("idNumber").commit();
        // commit above is synchronous, so the number is gone before the restart reads preferences.
        restart(false);
        assertEquals(deletes + 1, BACKEND.received("/real-info/delete").size());
        assertTrue(shownDialog() instanceof RealDialog);
    }

    /**
     * The same device starts the game again as a guest.
     */
    private void restart(boolean antIndulgence) {
        // Wraps whatever newGame throws so that callers need no throws clause.
        try {
            newGame();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Set on the fresh instance before init, so init sees the flag.
        Veltefen.getInstance().setAntIndulgence(antIndulgence);
        init(false);
    }

    private void minorGuest() {
        init(false);
        Dialog real = shownDialog();
        type(real, R.id.edit_user, "小明");
        // A birth date exactly 12 years before today makes the player a minor whatever day the
        // test runs.
        type(real, R.id.edit_number, idNumber(LocalDate.now().minusYears(12)));
        click(real, R.id.btn_auth);
        assertNull(shownDialog());
    }

    @Test
    public void minorIsStoppedInClosedHours() {
        minorGuest();
        // The zone is changed before restart, so the new game reads the local hour from it.
        localHour(12);
        restart(true);
        assertNull(shownDialog());

        localHour(23);
        restart(true);
        assertTrue(shownDialog() instanceof IndulgeDialog);
    }

    @Test
    public void onlineTimePast90MinutesStopsMinor() {
        minorGuest();
        localHour(12);
        // Seeds a session that started now with 90 minutes already played; nothing shows at start.
        activity.getSharedPreferences("veltefenSDK", 0).edit()
                .putLong("first_time", System.currentTimeMillis()).putLong("online", 90 * 60 * 1000L).commit();
        restart(true);
        assertNull(shownDialog());
        // Advances the main looper's clock by a minute so that delayed tasks become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        settle();
        assertTrue(shownDialog() instanceof IndulgeDialog);
        assertEquals(95 * 60 * 1000L, activity.getSharedPreferences("veltefenSDK", 0).getLong("online", 0));
    }
}
