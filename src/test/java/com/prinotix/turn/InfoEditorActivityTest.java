/*
 * Drives the nickname flow across two screens. A click in InfoEditorActivity starts
 * InputNickNameActivity for a result, and the test builds that screen from the recorded intent.
 * The test then hands the result back with receiveResult. Input that is empty, blank, unchanged or
 * still the phone number is refused with a toast, and the screen stays open. An accepted name must
 * reach the editor's text, the stored user and the test server's record.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The profile editor as the "me" tab opens it, and its nickname input. */
@RunWith(RobolectricTestRunner.class)
public class InfoEditorActivityTest {

    private static final String PHONE = "13800000012";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyApplication.instance.initLibraries(app);
        // Logging in a known phone makes the server record under PHONE the one checked at the end.
        TestApplication.logIn(PHONE);
    }

    @Test
    public void newNicknameIsSavedOnTheServerAndShown() {
        InfoEditorActivity editor = Robolectric.buildActivity(InfoEditorActivity.class,
                new Intent(app, InfoEditorActivity.class)).setup().get();
        editor.findViewById(R.id.layout_nickname).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(InputNickNameActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<InputNickNameActivity> input = Robolectric.buildActivity(InputNickNameActivity.class,
                request.intent).setup();
        EditText field = input.get().findViewById(R.id.input_nickname);
        // An empty field gives the "请输入用户名" toast, and the input screen does not finish.
        field.setText("");
        input.get().findViewById(R.id.layout_confirm).performClick();
        assertEquals("请输入用户名", Waits.lastToast());
        assertFalse(input.get().isFinishing());

        // The inner space is kept, since the full "小明 同学" is expected everywhere; only wholly
        // blank input is refused.
        field.setText("小明 同学");
        input.get().findViewById(R.id.layout_confirm).performClick();
        ShadowActivity shadowInput = shadowOf(input.get());
        // A result of RESULT_OK is what the editor needs before it takes the new name.
        assertEquals(Activity.RESULT_OK, shadowInput.getResultCode());

        // The editor only learns the name through this result and saves it in the background,
        // hence the wait on its text before storage is checked.
        shadowOf(editor).receiveResult(request.intent, shadowInput.getResultCode(), shadowInput.getResultIntent());
        TextView nickname = editor.findViewById(R.id.text_nickname);
        Waits.until(() -> "小明 同学".equals(nickname.getText().toString()));
        assertEquals("小明 同学", DataAccessDao.getInstance().checkUserInfo().getNickName());
        assertEquals("小明 同学", TestApplication.SERVER.users.get(PHONE).get("nickName").getAsString());
    }

    @Test
    public void unchangedNicknameIsRefused() {
        InputNickNameActivity input = Robolectric.buildActivity(InputNickNameActivity.class,
                new Intent(app, InputNickNameActivity.class)).setup().get();
        // Confirming without typing is refused as unchanged, with "输入一个新的昵称" rather than the
        // empty-name toast.
        input.findViewById(R.id.layout_confirm).performClick();
        assertEquals("输入一个新的昵称", Waits.lastToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void blankNicknameAndUneditedPhoneNicknameAreRefused() {
        UserInfo user = DataAccessDao.getInstance().getUserInfo();
        // A nickname equal to the phone number counts as never edited, so confirming it as is gets
        // the unchanged toast.
        user.setNickName(PHONE);
        DataAccessDao.getInstance().saveUserInfo(user);
        InputNickNameActivity input = Robolectric.buildActivity(InputNickNameActivity.class,
                new Intent(app, InputNickNameActivity.class)).setup().get();
        input.findViewById(R.id.layout_confirm).performClick();
        assertEquals("输入一个新的昵称", Waits.lastToast());

        ((EditText) input.findViewById(R.id.input_nickname)).setText("   ");
        input.findViewById(R.id.layout_confirm).performClick();
        assertEquals("请输入用户名", Waits.lastToast());
        assertFalse(input.isFinishing());
    }
}
