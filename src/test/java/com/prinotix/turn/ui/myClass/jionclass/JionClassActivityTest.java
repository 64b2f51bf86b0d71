/*
 * Joins a class found by the teacher's phone number. The class list starts empty and opens the
 * search screen for a result. A seven-digit number is refused with a toast and returns no rows. A
 * full number finds two classes, and joining the first sets RESULT_OK; the test hands that result
 * back to the class list, which then reports one joined class.
 */
package com.prinotix.turn.ui.myClass.jionclass;

import static com.prinotix.turn.Waits.lastToast;
import static com.prinotix.turn.ui.ScreenTests.rowAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.turn.MainTabActivity.TabPos;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.myClass.index.MyClassActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JionClassActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void aClassFoundByItsTeachersPhoneIsJoinedButABadNumberFindsNothing() {
        TestApplication.logIn("13800000101");
        // The personal centre's class row (the server's second app, after the three fixed rows and the lamp).
        MyClassActivity classes = ScreenTests.fromMainTab(TabPos.PERSONAL_CENTER, R.id.recyclerview, 4,
                MyClassActivity.class);
        idleMainLooper();
        // The empty hint shows because this account has no class yet.
        assertEquals(View.VISIBLE, classes.findViewById(R.id.lin_empty_hint).getVisibility());
        classes.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(classes).getNextStartedActivityForResult();
        JionClassActivity join = Robolectric.buildActivity(JionClassActivity.class, request.intent).setup().get();
        EditText phone = join.findViewById(R.id.et_phone);
        RecyclerView list = join.findViewById(R.id.rv_class);

        phone.setText("1370000");
        // The editor action with IME_ACTION_SEARCH starts the search the way the keyboard's search
        // key would.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleMainLooper();
        // "请输入正确手机号" asks for a valid phone number, and the adapter's data stays empty.
        assertEquals("请输入正确手机号", lastToast());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        phone.setText("13700000001");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleMainLooper();
        // "找到2个班级" reports that two classes were found.
        assertEquals("找到2个班级", ((TextView) join.findViewById(R.id.tv_class_size)).getText().toString());
        rowAt(list, 0).findViewById(R.id.tv_jion_class).performClick();
        idleMainLooper();
        // The row is looked up again after the join, and its button now reads "已加入" (joined).
        assertEquals("已加入", ((TextView) rowAt(list, 0).findViewById(R.id.tv_jion_class)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        // The result goes back with the original request intent, as the class list would receive
        // it from the system.
        shadowOf(classes).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
        idleMainLooper();
        // "您共加入1个班级" reports one joined class in total.
        assertEquals("您共加入1个班级", ((TextView) classes.findViewById(R.id.tv_class_size)).getText().toString());
    }
}
