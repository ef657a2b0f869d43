/*
 * Drives the account, VIP, cloud backup and sync, login, web page and ad screens through their
 * real activities, on top of AppTestBase's loopback server. Before each test the static billing,
 * VIP and sign-in state is cleared, so each test starts unpaid and signed out. becomeVip and
 * signIn are shared helpers: the first owns "lifetime" and restores it on VipActivity, the second
 * answers a screen's pending start-for-result with SignInActivity's result. Tests click binding
 * views, call idle() so background work and callbacks run, then check toasts, stored preferences
 * and note names.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.backup.LoginHelper;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ultranotes.notebook.notepad.notes.R;

/** Cloud backup/restore/sync behind the VIP and sign-in gates, login/register, VIP, ads, web pages. */
public class AccountVipJobsTest extends AppTestBase {

    /**
     * These are static fields that outlive a test in the same JVM, so without this reset one
     * test's purchase or sign-in would leak into the next.
     */
    @Before
    public void unpaid() {
        BillingClient.ownedProducts.clear();
        AppState.isVip = false;
        LoginHelper.mAccount = null;
    }

    /** Pays as test code may (billing stand-in), then restores the purchase on the VIP screen. */
    static void becomeVip() throws InterruptedException {
        // Restore only finds what BillingClient.ownedProducts holds; with the set empty, restore
        // leaves isVip false, as cloudSyncUnpaidGoesToVipScreen checks.
        BillingClient.ownedProducts.add("lifetime");
        VipActivity vip = start(VipActivity.class, new Intent());
        vip.binding.tvRestore.performClick();
        idle(100);
        assertTrue(AppState.isVip);
        // A successful restore closes the VIP screen, a second sign that the purchase took.
        assertTrue(vip.isFinishing());
    }

    /** Answers the sign-in request the screen started with the sign-in stand-in's result. */
    static void signIn(Activity activity) {
        // Takes the request the click queued; null means the click asked for no sign-in.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no sign-in asked", request);
        Activity signIn = start(SignInActivity.class, request.intent);
        // Feeds SignInActivity's result code and data back to the asking screen, as Android would
        // deliver onActivityResult.
        shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    @Test
    public void cloudBackupRestoreAndSync() throws Exception {
        becomeVip();
        OrganizeJobsTest.main(); // a first launch adds the three welcome notes
        BackupJobsTest.addNote("in the cloud");
        BackupSyncActivity sync = start(BackupSyncActivity.class, new Intent());
        sync.binding.btnDriveBackup.performClick();
        signIn(sync);
        assertNotNull(LoginHelper.mAccount);
        // Upload goes to the loopback server; about 4 s lets it finish and the success toast
        // appear.
        idle(4000);
        assertEquals(sync.getString(R.string.backup_success), toast());

        BackupJobsTest.addNote("only here");
        sync.binding.btnDriveRestore.performClick();
        idle(4000);
        // Restore replaces local notes with the server copy: "only here", added after the backup,
        // is gone; the three welcome notes and "in the cloud" come back.
        assertEquals(List.of("Checklists", "Reminders", "Welcome", "in the cloud"), names());

        sync.binding.btnDriveSync.performClick();
        idle(5000);
        assertEquals(sync.getString(R.string.sync_success), toast());
        // two-way, again and again: a note gone here comes back from the server's copy, a new one stays
        for (String added : new String[]{"new here", "newer here"}) {
            Note gone = BackupJobsTest.notes().get(0);
            NoteDatabase.getInstance().deleteById(Note.class, gone.noteId);
            BackupJobsTest.addNote(added);
            // Each sync shows the same success text, so the previous toast is cleared or the check
            // would pass without this sync finishing.
            ShadowToast.reset();
            sync.binding.btnDriveSync.performClick();
            idle(5000);
            assertEquals(sync.getString(R.string.sync_success), toast());
            assertTrue(names().contains(gone.noteName));
            assertTrue(names().contains(added));
        }
        // Four notes after restore; each round deletes one that sync brings back and adds one that
        // stays, so 4 + 1 + 1 = 6.
        assertEquals(6, BackupJobsTest.notes().size());
    }

    /** The names of the notes kept (not trashed), sorted. */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Note note : BackupJobsTest.notes()) {
            names.add(note.noteName);
        }
        // Sorted so comparisons with a fixed list do not depend on storage order.
        Collections.sort(names);
        return names;
    }

    @Test
    public void cloudSyncUnpaidGoesToVipScreen() throws Exception {
        BackupSyncActivity sync = start(BackupSyncActivity.class, new Intent());
        assertEquals(View.VISIBLE, sync.binding.layoutVipPrompt.getVisibility());
        sync.binding.btnDriveSync.performClick();
        // next() fails unless the screen last started is VipActivity.
        VipActivity vip = next(VipActivity.class);
        // no store: the prices are the screen's own, a purchase is not made
        assertNotNull(findText(vip.getWindow().getDecorView(), "$19.99"));
        vip.binding.btnContinue.performClick();
        // With nothing owned, continue buys nothing and restore finds nothing, so isVip stays
        // false and the screen stays open.
        vip.binding.tvRestore.performClick();
        idle(200);
        assertFalse(AppState.isVip);
        assertFalse(vip.isFinishing());
    }

    @Test
    public void registerThenLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.binding.etAccount.setText("not-an-email");
        login.binding.btnLogin.performClick();
        // Checked without idling: the toast comes straight from the click, before any server call.
        assertEquals(login.getString(R.string.please_input_right_email), toast());
        // Switches the form to registration.
        login.binding.tvLogin.performClick();
        assertEquals(View.VISIBLE, login.binding.llRegisterContainer.getVisibility());
        login.binding.etAccount.setText("ann@example.com");
        login.binding.etPassword.setText("secret");
        login.binding.btnRegister.performClick();
        idle(1500);
        assertEquals(login.getString(R.string.register_success), toast());
        // After registering the screen returns to the login form.
        assertEquals(View.VISIBLE, login.binding.llLoginContainer.getVisibility());

        login.binding.etPassword.setText("wrong");
        login.binding.btnLogin.performClick();
        idle(1500);
        assertFalse(login.isFinishing());
        // A wrong password keeps the screen open and stores no account.
        assertEquals("", SPUtils.getInstance().getString(AppConstants.SP_KEY_ACCOUNT, ""));

        login.binding.etPassword.setText("secret");
        login.binding.btnLogin.performClick();
        idle(1500);
        assertTrue(login.isFinishing());
        // The right password closes the screen and stores the account under SP_KEY_ACCOUNT.
        assertEquals("ann@example.com", SPUtils.getInstance().getString(AppConstants.SP_KEY_ACCOUNT, ""));
    }

    @Test
    public void termsLinkOpensWebPage() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        Spanned deal = (Spanned) login.binding.tvDeal.getText();
        // The first clickable span of the agreement text is the terms link; onClick is called as a
        // tap would.
        deal.getSpans(0, deal.length(), ClickableSpan.class)[0].onClick(login.binding.tvDeal);
        WebActivity web = next(WebActivity.class);
        // Checks the address the page's WebView loaded last.
        assertEquals("https://vendor-one.example/TIDYNOTES_TermsOfUse.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        assertNotNull(findText(web.getWindow().getDecorView(), web.getString(R.string.terms)));
    }

    @Test
    public void adsNeverFillSoScreensRunWithoutAds() throws Exception {
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_ADS, true);
        // Ads on and open ads allowed, so the main screen tries to load each ad type.
        AppState.canShowOpenAd = true;
        MainActivity main = BackupJobsTest.openWith(new Intent());
        idle(1000);
        assertFalse(GoogleAdsUtils.getInstance().isInterstitialAdLoaded());
        assertFalse(GoogleAdsUtils.getInstance().showFullAds());
        // No ad unit fills here, so nothing is loaded and showFullAds reports false.
        assertFalse(GoogleAdsUtils.getInstance().hasUnifiedNativeAds());
        // after a chain used up its retries, the next one falls back from the top unit again
        GoogleAdsUtils.getInstance().loadInterstitialAds(main, GoogleAdsUtils.mPackageConfigModel.FULL_TOP_ADS);
        idle(200);
        // The first load ran its chain through all retries; clearing the log leaves only the
        // second chain's entries, which must start again with the top unit's failure.
        ShadowLog.clear();
        GoogleAdsUtils.getInstance().loadInterstitialAds(main, GoogleAdsUtils.mPackageConfigModel.FULL_TOP_ADS);
        idle(200);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> "ADS_FULLSCREEN_GET_TOP_FAIL".equals(log.msg)));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(200);
        // With no native ad loaded, back creates no exit dialog.
        assertNull(main.exitDialog);
    }
}
