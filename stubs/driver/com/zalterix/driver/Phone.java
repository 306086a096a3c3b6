/*
 * The phone around the app, for the driver and the tests (not part of the app): SIM cards (with
 * their call accounts, so a dialled call names its SIM), the call log (a content provider under
 * CallLog's authority: number, date, duration, type) and, in endCall, what the phone does when a
 * call ends: it adds the call-log entry and saves the call's recording where the app looks for
 * recordings (UplogService.RECORD_DIRS[0]). Its media player plays the server's recordings, each
 * as long as the audio the server serves for it.
 */
package com.zalterix.driver;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.zalterix.xiaole.service.UplogService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import static org.robolectric.Shadows.shadowOf;

public class Phone extends ContentProvider {
    private SQLiteDatabase db;

    /** A phone with sims SIM cards (slots 0, 1, ...) and an empty call log. */
    public static void install(Context context, int sims) {
        List<SubscriptionInfo> infos = new ArrayList<>();
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        for (int i = 0; i < sims; i++) {
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setCarrierName("中国移动").buildSubscriptionInfo());
            PhoneAccount.Builder account = PhoneAccount.builder(new PhoneAccountHandle(
                    new ComponentName("com.android.phone", "Sim"), "SIM" + (i + 1)), "SIM" + (i + 1))
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER);
            ReflectionHelpers.callInstanceMethod(account, "setIsEnabled", ClassParameter.from(boolean.class, true));
            telecom.registerPhoneAccount(account.build());
        }
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
        shadowOf(context.getSystemService(TelephonyManager.class)).setPhoneCount(sims);
        Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Phone::recording);
    }

    /** A recording at the server's URL, its length read from the audio served there; null for other sources. */
    private static ShadowMediaPlayer.MediaInfo recording(DataSource source) {
        String url = ReflectionHelpers.getField(source, "dataSource");
        if (!url.startsWith("http://app.example:8188/record/")) return null;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new URL(url))) {
            return new ShadowMediaPlayer.MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0);
        } catch (IOException | UnsupportedAudioFileException e) {
            return null;
        }
    }

    /** The number a call intent dials, with the SIM it names (e.g. "tel:138... on SIM1"). */
    public static String dialled(Intent call) {
        PhoneAccountHandle sim = call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE);
        return Uri.decode(call.getData().toString()) + (sim == null ? "" : " on " + sim.getId());
    }

    /** Ends the call to number after seconds of talk: a call-log entry and, if talked, a recording. */
    public static File endCall(Context context, String number, int seconds) throws IOException {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.DATE, System.currentTimeMillis());
        v.put(CallLog.Calls.DURATION, seconds);
        v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        File record = null;
        if (seconds > 0) {
            File dir = new File(Environment.getExternalStorageDirectory(), UplogService.RECORD_DIRS[0]);
            dir.mkdirs();
            record = new File(dir, number + "_" + System.nanoTime() + ".amr");
            try (FileOutputStream out = new FileOutputStream(record)) {
                out.write(new byte[seconds * 100]);
            }
        }
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        return record;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER, type INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("calls", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
