package com.prinotix.turn.ui.eye;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.service.TimerManager;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.wedgit.SwitchButton;

/**
 * Eye protection: when on, the app tells the user to rest after the chosen number of hours of
 * use (the timer service counts them). The choice is kept in "dxh_eye_type" (1 on) and
 * "dxh_eye_time" (the hours, e.g. "1小时").
 */
public class EyeProtectionActivity extends ParentActivity {

    static final String KEY_TYPE = "dxh_eye_type";
    static final String KEY_TIME = "dxh_eye_time";

    private SwitchButton eyeSwitch;
    private RadioGroup timeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_protection);
        setTitleBarText("护眼模式");
        eyeSwitch = (SwitchButton) findViewById(R.id.sb_eye);
        timeGroup = (RadioGroup) findViewById(R.id.rg_eye_time);

        // The stored value is matched against the button labels, so it must equal a label's text
        // exactly.
        String time = SharePreUtils.SELF.getString(KEY_TIME);
        for (int i = 0; i < timeGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) timeGroup.getChildAt(i);
            // With nothing stored, the first button is checked.
            button.setChecked(button.getText().toString().equals(time) || (time.isEmpty() && i == 0));
        }
        boolean on = SharePreUtils.SELF.getInt(KEY_TYPE) == 1;
        eyeSwitch.setChecked(on, false);
        // Hours are offered only while protection is on.
        timeGroup.setVisibility(on ? View.VISIBLE : View.GONE);

        eyeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // The time and the type are stored before openTimer, mirroring the close order
                    // below.
                    saveTime();
                    SharePreUtils.SELF.putInt(KEY_TYPE, 1);
                    TimerManager.openTimer(EyeProtectionActivity.this);
                } else {
                    // The close action is sent while the type is still 1, or it is not sent.
                    TimerManager.checkSignature(EyeProtectionActivity.this);
                    SharePreUtils.SELF.putInt(KEY_TYPE, 0);
                }
                timeGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choices made while protection is off are not saved. Turning the switch on saves
                // whichever button is checked then.
                if (!eyeSwitch.isChecked()) {
                    return;
                }
                saveTime();
                // The running countdown is dropped and started again with the new period.
                TimerManager.checkSignature(EyeProtectionActivity.this);
                TimerManager.openTimer(EyeProtectionActivity.this);
            }
        });
    }

    private void saveTime() {
        // A button must be checked in the group when this runs.
        RadioButton checked = (RadioButton) findViewById(timeGroup.getCheckedRadioButtonId());
        SharePreUtils.SELF.putString(KEY_TIME, checked.getText().toString());
    }
}
