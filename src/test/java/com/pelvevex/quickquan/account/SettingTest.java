/*
 * Drives the setting screen for a logged-in user: nickname, password, an avatar from the camera or
 * a gallery, the version check, and logout. Each test resets the backend and logs in as user "1".
 * Results from sub-screens are handed back by hand through the shadow's receiveResult. For the
 * avatar, picture writes small JPEGs for both sources. Gallery, registered for the "media"
 * authority, answers the picked content URI with the file written to the cache dir.
 */
package com.pelvevex.quickquan.account;

import static com.pelvevex.quickquan.account.AccountSteps.assertToast;
import static com.pelvevex.quickquan.account.AccountSteps.loginAs;
import static com.pelvevex.quickquan.account.AccountSteps.type;
import static com.pelvevex.quickquan.account.AccountSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.SettingActivity;
import com.pelvevex.quickquan.activity.my.UpdateNameActivity;
import com.pelvevex.quickquan.activity.my.UpdatePwdActivity;

import backend.Backend;

/** Job: the setting screen: nickname, password, avatar (camera and gallery), version check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void loggedIn() {
		TestSupport.backend().reset();
		// loginAs asserts status 1, so a backend that rejects these credentials fails every test
		// here already at setup.
		loginAs("13800138000", "123456");
	}

	@Test
	public void changeTheNickname() {
		SettingActivity setting = TestSupport.launch(SettingActivity.class);
		assertEquals("快券用户", nickname(setting));
		setting.findViewById(R.id.item_account_updatename).performClick();
		Intent toName = shadowOf(setting).peekNextStartedActivity();
		UpdateNameActivity name = TestSupport.follow(setting, UpdateNameActivity.class);
		type(name, R.id.edtTxt_updatename_nickname, "");
		name.findViewById(R.id.btn_custombutton).performClick();
		assertToast("昵称不能为空");

		type(name, R.id.edtTxt_updatename_nickname, "省钱达人小王");
		name.findViewById(R.id.btn_custombutton).performClick();
		waitForToast("修改成功");
		TestSupport.idleFor(200);
		assertTrue(name.isFinishing());
		assertEquals("省钱达人小王", TestSupport.backend().getUser("1").nickname);
		assertEquals("省钱达人小王", UserCenter.getInstance().getNickname());
		// The name screen's own result code and intent go back to setting, which then shows the
		// new name in its row.
		shadowOf(setting).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		assertEquals("省钱达人小王", nickname(setting));
	}

	@Test
	public void changeThePassword() {
		SettingActivity setting = TestSupport.launch(SettingActivity.class);
		setting.findViewById(R.id.item_account_updatepwd).performClick();
		UpdatePwdActivity pwd = TestSupport.follow(setting, UpdatePwdActivity.class);
		type(pwd, R.id.edtTxt_updatepwd_oldpwd, "123456");
		type(pwd, R.id.edtTxt_updatepwd_newpwd, "abcdef1");
		type(pwd, R.id.edtTxt_updatepwd_confirmpwd, "abcdef2");
		pwd.findViewById(R.id.btn_custombutton).performClick();
		// The mismatch is refused on the device before the old password counts: the old password
		// typed here is the right one.
		assertToast("两次输入的密码不一致");

		type(pwd, R.id.edtTxt_updatepwd_oldpwd, "1234567");
		type(pwd, R.id.edtTxt_updatepwd_confirmpwd, "abcdef1");
		pwd.findViewById(R.id.btn_custombutton).performClick();
		// The confirmation now matches but the old password is wrong, and the backend refuses it,
		// so the stored password stays unchanged.
		waitForToast("旧密码不对哦~");
		assertEquals("e14fcd72fc01736928c70c08a0328de5", TestSupport.backend().getUser("1").password);

		type(pwd, R.id.edtTxt_updatepwd_oldpwd, "123456");
		pwd.findViewById(R.id.btn_custombutton).performClick();
		waitForToast("修改密码成功");
		TestSupport.idleFor(200);
		assertTrue(pwd.isFinishing());
		// Logging in again with the new password, which loginAs asserts succeeds, shows that the
		// backend stored it.
		assertEquals(2003, shadowOf(pwd).getResultCode());
		loginAs("13800138000", "abcdef1");
	}

	@Test
	public void avatarFromTheCameraAndFromTheGallery() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		SettingActivity setting = TestSupport.launch(SettingActivity.class);
		Backend.User user = TestSupport.backend().getUser("1");

		chooseInAvatarDialog(setting, R.id.btn_dialognormal_one);
		Intent camera = shadowOf(setting).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The first camera result arrives with no external storage mounted and is refused. After
		// mounting and writing temp_photo.jpg, the same result uploads the picture.
		shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
		assertToast("未找到存储卡，无法存储照片！");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"));
		shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
		waitForToast("头像修改成功");
		String fromCamera = user.avatarUrl;
		assertTrue(fromCamera.startsWith("http://" + TestSupport.backend().getHost()));
		assertEquals(fromCamera, UserCenter.getInstance().getAvatarUrl());

		chooseInAvatarDialog(setting, R.id.btn_dialognormal_two);
		Intent gallery = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		picture(Gallery.picture(setting));
		// The URI's id 7 matches Gallery's single row. The upload completes later, so the test
		// waits until UserCenter's avatar URL differs from the camera one.
		shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		TestSupport.waitUntil("the gallery picture uploaded", () -> !fromCamera.equals(UserCenter.getInstance().getAvatarUrl()));
		assertEquals(user.avatarUrl, UserCenter.getInstance().getAvatarUrl());
	}

	@Test
	public void versionCheckFindsNoUpdate() {
		SettingActivity setting = TestSupport.launch(SettingActivity.class);
		TestSupport.idleFor(100);
		setting.findViewById(R.id.item_setting_version).performClick();
		// The idle gives the version reply time to arrive. The check ends with text in the row
		// and, as the last assertion shows, no dialog.
		TestSupport.idleFor(1000);
		assertEquals("已是最新版本", ((TextView) setting.findViewById(R.id.item_setting_version)
				.findViewById(R.id.tv_item_nickname)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void logoutReturnsToTheLoggedOutDrawer() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = AccountSteps.openDrawer(controller);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mainmy_login).getVisibility());
		main.findViewById(R.id.item_mainmy_setting).performClick();
		Intent toSetting = shadowOf(main).peekNextStartedActivity();
		SettingActivity setting = TestSupport.follow(main, SettingActivity.class);

		setting.findViewById(R.id.item_setting_loginout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first dialog button leaves the user logged in. Only the second one logs out and
		// finishes the setting screen.
		dialog.findViewById(R.id.btn_dialognormal_one).performClick();
		assertTrue(UserCenter.getInstance().isLogin());
		setting.findViewById(R.id.item_setting_loginout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialognormal_two).performClick();
		assertFalse(UserCenter.getInstance().isLogin());
		assertTrue(setting.isFinishing());

		// Forwarding setting's result lets main switch to the logged-out panel and clear the card
		// count without a pause and resume.
		shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mainmy_unlogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_mainmy_login).getVisibility());
		assertEquals("", ((TextView) main.findViewById(R.id.item_mainmy_card).findViewById(R.id.tv_item_nickname)).getText().toString());
	}

	private static String nickname(SettingActivity setting) {
		return ((TextView) setting.findViewById(R.id.item_account_updatename).findViewById(R.id.tv_item_nickname)).getText().toString();
	}

	private static void chooseInAvatarDialog(SettingActivity setting, int button) {
		// Clicking the head row opens the avatar dialog. Button one leads to the camera intent and
		// button two to the gallery pick intent.
		setting.findViewById(R.id.includeview_account_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static void picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		// A blank 60 by 40 RGB image is enough for a readable JPEG. mkdirs creates the external or
		// cache directory if it is absent.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** The gallery the user picks from: one picture, answered as the media provider answers (column 1 is its path). */
	public static class Gallery extends ContentProvider {
		static File picture(android.content.Context context) {
			return new File(context.getCacheDir(), "gallery/IMG_0007.jpg");
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			cursor.addRow(new Object[] { 7, picture(getContext()).getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Opens the picture read-only for any URI. A missing file throws
			// FileNotFoundException.
			return ParcelFileDescriptor.open(picture(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
