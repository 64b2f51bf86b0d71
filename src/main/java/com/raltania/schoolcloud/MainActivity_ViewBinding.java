/*
 * Wires a MainActivity to the buttons in its window and later unwires it. The two-argument
 * constructor walks a fixed list of entries: each looks up a required view by int resource id
 * under a root view, writes it into a Button field on the activity when one exists, saves it in
 * this object, and attaches a debouncing click listener that calls one no-argument method on the
 * activity. The activity reference and the saved views are the only state, and the constructor and
 * unbind share it. unbind must come after construction and only once. It nulls the activity's
 * button fields, then removes each listener and drops each saved view.
 */
package com.raltania.schoolcloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.an.zxing.R;

/**
 * Implements Unbinder so whoever holds this object can undo the binding with unbind. It keeps only
 * what that teardown needs: the activity, and each view that got a listener. A view bound to a
 * field without a listener is reached through the activity's field instead.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind, which treats a null here as the sign of a
   * second call. Click handlers do not read this field; they use the constructor's final
   * parameter.
   */
  private MainActivity target;

  /**
   * Holds the saved view for one click binding, assigned right after its lookup; the fields below
   * follow the same pattern. unbind nulls the activity's Button fields before it touches
   * listeners, so it needs these separate references to reach the same views. Each one is nulled
   * only after its listener is removed.
   */
  private View userGetVerifyCodeView;
  private View userRegistView;
  private View userLoginByPassWordView;
  private View userLoginByQRCodeView;
  private View userLogoutView;
  private View userModifyPasswordView;
  private View userSetAccountPassWordView;
  private View userUpdateRandomView;
  private View userGetCoturnAddressView;
  private View userForgetPasswordView;
  private View userCheckVerifyCodeView;
  private View userRegisterChildAccountView;
  private View userLoginByVerifyCodeView;
  private View userChangeMobileNumberView;
  private View userGetUserTypeView;
  private View getChildHomeWorkOverViewView;
  private View getThumbnailOfHomeWorkView;
  private View getChildHomeWorkSubjectListView;
  private View getSubjectHomeWorkPictureListView;
  private View getHomeWorkListUnderFolderView;
  private View userOperationHomeWorkView;
  private View getHomeWorkCompletionInfoView;
  private View getHomeWorkSubjectListfor7DaysView;
  private View getWrongQuestionsWordsListView;
  private View getWrongQuestionsWordsListByConditionView;
  private View getOtherFileListByConditionView;
  private View getHomeWorkCorrectionPayloadView;
  private View lockHomeWorkView;
  private View uploadHomeWorkCorrectionView;
  private View getAllCorrectionRecordsView;
  private View reportFinishCorrectionView;
  private View modifySubjectNameView;
  private View modifyHomeWorkToOtherSubjectView;
  private View deleteHomeworkCorrectionView;
  private View deleteHomeworkView;
  private View getErrorHomeWorkInfoView;
  private View getErrorHomeWorkListView;
  private View userDeleteErrorHomeworkView;
  private View modifyErrorHomeworkAttributeView;
  private View getErrorHomeWorkUploadUrlView;
  private View addDoHomeWorkAlarmView;
  private View deleteDoHomeWorkAlarmView;
  private View modifyDoHomeWorkAlarmView;
  private View getDoHomeWorkAlarmView;
  private View setHomeWorkStartTimeRequestView;
  private View setHomeWorkUploadTimeRequestView;
  private View setHomeWorkAccompanyPromptRequestView;
  private View setHomeWorkRestTimeRequestView;
  private View getHomeWorkDeviceParmRequestView;
  private View getHomeWorkLightBrightnessRequestView;
  private View setHomeWorkLightBrightnessRequestView;
  private View getHomeWorkVolumeValueRequestView;
  private View setHomeWorkVolumeValueRequestView;
  private View soundVolumeRequestView;
  private View restoreDefaultsView;
  private View getChildInfoListView;
  private View userGetChildrenListView;
  private View getDeviceListView;
  private View userGetAppVersionView;
  private View getParentUserInfoView;
  private View modifyParentUserInfoView;
  private View getChildUserInfoView;
  private View modifyChildUserInfoView;
  private View userSetAccompanyReadingView;
  private View userGetCorrectionEnableSwitchView;
  private View userSetCorrectionEnableSwitchView;
  private View userGetAccompanierView;
  private View userAddAccompanierView;
  private View userDeleteAccompanierView;
  private View userGetNewShareView;
  private View userAcceptNewShareView;
  private View userGetDevicePhotoView;
  private View userDeleteChildView;
  private View userGetNotificationView;
  private View userSetNotificationView;
  private View userGetAccompanierSettingPermissionView;
  private View userSetAccompanierSettingPermissionView;
  private View userSetAccompanierRemarkNameView;
  private View userGetSchoolListView;
  private View userAddSchoolInfoView;
  private View checkDeviceVerifyView;
  private View checkDeviceOwnedByOtherView;
  private View deviceBindingView;
  private View userBindDeviceView;
  private View deviceDeleteView;
  private View queryOnlineStatusExView;
  private View userGetFirmwareInfoView;
  private View userUpgradeFirmwareView;
  private View setDeviceNickNameView;
  private View userSessionAuthorizeByPasswordView;
  private View userSessionAuthorizeByQRCodeView;
  private View userSessionAuthorizeByVerifyCodeView;
  private View userSessionLoginView;
  private View userSessionLogoutView;
  private View userCloseView;
  private View getfileUploadUrlView;
  private View eventUploadView;
  private View eventUploadStopView;
  private View eventUploadFlushView;
  private View eventDownloadView;
  private View userUpdateFeedbackView;
  private View userGetPushMessageListView;
  private View viewTestView;
  /**
   * This field and the two after it serve method-only bindings. The activity gets no Button field
   * for these views, so these references are the only way unbind can find them to remove their
   * listeners.
   */
  private View userPushMobileTokenView;
  private View userGetWebSocketAddressView;
  private View userRefreshAuthorizationTokenView;

  /**
   * Binds against the whole window by passing the decor view as the search root. Like the other
   * constructor, it is marked to run on the main thread.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view contains the activity's content, so the lookups succeed only once the layout
    // holding these ids is in place. Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all binding in one pass, in the order written. Every lookup is required: a missing id
   * throws IllegalStateException from Utils.findRequiredView, and a view that is not a Button
   * throws from Utils.castView. Nothing is rolled back, so fields and listeners set by earlier
   * entries stay in place, and the caller never receives this object to unbind them.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Stored before any lookup so this object refers to the activity from the start of binding.
    // The listeners below capture the final parameter instead of reading this field.
    this.target = target;

    // Reused for every entry. It carries one looked-up view through the cast into the activity
    // field, the save into this object and the listener attach, until the next lookup overwrites
    // it.
    View view;
    // The third argument is used only for the exception text. If no view with this id exists under
    // source, the message names field 'userGetVerifyCode' and method 'userGetVerifyCodeTest',
    // which is how a broken layout is traced back to this entry.
    view = Utils.findRequiredView(source, R.dimen.highlight_alpha_material_light, "field 'userGetVerifyCode' and method 'userGetVerifyCodeTest'");
    // castView receives the view itself. The id is passed again only so a failed cast can name the
    // resource in its message, so both calls must keep the same constant. On success, the same
    // view object is assigned, typed as Button.
    target.userGetVerifyCode = Utils.castView(view, R.dimen.highlight_alpha_material_light, "field 'userGetVerifyCode'", Button.class);
    // Saved here because unbind clears target.userGetVerifyCode in its first pass and still needs
    // this view in its second pass to remove the listener.
    userGetVerifyCodeView = view;
    // Debouncing uses a flag shared by all DebouncingOnClickListener instances. A click reaches
    // doClick only while the flag is set; the listener then clears it and posts a task through the
    // view to set it again on the main thread. Two taps delivered before that task runs, on this
    // button or any other here, call only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured final parameter, so the activity stays reachable for as long
        // as the view holds this listener. unbind breaks that chain by setting the view's listener
        // to null.
        target.userGetVerifyCodeTest();
      }
    });
    // This id resolves through com.prinotix.turn.R, a different class from the imported R used
    // just above. The lookup and cast see only the resulting int, so mixing the two classes
    // changes nothing in how an entry binds.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_title_r, "field 'userRegist' and method 'userRegistTest'");
    target.userRegist = Utils.castView(view, com.prinotix.turn.R.dimen.home_title_r, "field 'userRegist'", Button.class);
    userRegistView = view;
    // Each entry builds its own listener instance; only the enabled flag behind debouncing is
    // common to all of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The View v passed to doClick is ignored here, as in every handler. The activity method
        // receives no arguments, so any input it needs must come from its own state.
        target.userRegistTest();
      }
    });
    // In every entry, lookup and cast come before setOnClickListener. A view of the wrong type
    // therefore throws at the cast and never gets a listener or a saved reference.
    view = Utils.findRequiredView(source, R.dimen.hint_alpha_material_light, "field 'userLoginByPassWord' and method 'userLoginByPassWordTest'");
    target.userLoginByPassWord = Utils.castView(view, R.dimen.hint_alpha_material_light, "field 'userLoginByPassWord'", Button.class);
    userLoginByPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLoginByPassWordTest();
      }
    });
    // Entries do not depend on one another. Their order decides only which missing or mistyped id
    // is reported first, and how many earlier entries are already bound when that happens.
    view = Utils.findRequiredView(source, R.dimen.hint_pressed_alpha_material_dark, "field 'userLoginByQRCode' and method 'userLoginByQRCodeTest'");
    target.userLoginByQRCode = Utils.castView(view, R.dimen.hint_pressed_alpha_material_dark, "field 'userLoginByQRCode'", Button.class);
    userLoginByQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLoginByQRCodeTest();
      }
    });
    // userLogoutView and target.userLogout point at the same object. unbind clears the field in
    // its first pass, and the listener and the saved view in its second.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_botton_circle_radiu, "field 'userLogout' and method 'userLogoutTest'");
    target.userLogout = Utils.castView(view, com.prinotix.turn.R.dimen.home_botton_circle_radiu, "field 'userLogout'", Button.class);
    userLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLogoutTest();
      }
    });
    // Ids must stay distinct across entries. If two entries shared one, both would receive the
    // same view, and the later setOnClickListener would replace the earlier listener, leaving only
    // the later method wired.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_l, "field 'userModifyPassword' and method 'userModifyPasswordTest'");
    target.userModifyPassword = Utils.castView(view, com.prinotix.turn.R.dimen.home_l, "field 'userModifyPassword'", Button.class);
    userModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userModifyPasswordTest();
      }
    });
    // Each handler name is the field name plus Test; for example, field userSetAccountPassWord
    // pairs with userSetAccountPassWordTest. The description strings spell out that pairing for
    // error messages.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_button_size, "field 'userSetAccountPassWord' and method 'userSetAccountPassWordTest'");
    target.userSetAccountPassWord = Utils.castView(view, com.prinotix.turn.R.dimen.login_button_size, "field 'userSetAccountPassWord'", Button.class);
    userSetAccountPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetAccountPassWordTest();
      }
    });
    // If an activity field is renamed, its assignment and the quoted field name in both
    // description strings must change together. Otherwise the error messages name a field that no
    // longer exists.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_change_t, "field 'userUpdateRandom' and method 'userUpdateRandomTest'");
    target.userUpdateRandom = Utils.castView(view, com.prinotix.turn.R.dimen.login_change_t, "field 'userUpdateRandom'", Button.class);
    userUpdateRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userUpdateRandomTest();
      }
    });
    // Binds a field only. findRequiredViewAsType does the lookup and the Button cast in one call,
    // attaches no listener and saves no view, so unbind only nulls target.pushNotificationToken
    // for it. Its description quotes a field and no method for the same reason.
    target.pushNotificationToken = Utils.findRequiredViewAsType(source, com.prinotix.turn.R.dimen.design_snackbar_max_width, "field 'pushNotificationToken'", Button.class);
    // Resumes the lookup, cast, save and listen pattern. The field-only entry above leaves nothing
    // between this entry and the previous one for unbind to detach.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_radius, "field 'userGetCoturnAddress' and method 'userGetCoturnAddressTest'");
    target.userGetCoturnAddress = Utils.castView(view, com.prinotix.turn.R.dimen.head_radius, "field 'userGetCoturnAddress'", Button.class);
    userGetCoturnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetCoturnAddressTest();
      }
    });
    // userForgetPasswordTest is reached only through this listener. The constructor never calls an
    // activity method itself, so binding alone triggers none of these actions.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guideline_thickness, "field 'userForgetPassword' and method 'userForgetPasswordTest'");
    target.userForgetPassword = Utils.castView(view, com.prinotix.turn.R.dimen.guideline_thickness, "field 'userForgetPassword'", Button.class);
    userForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userForgetPasswordTest();
      }
    });
    // userCheckVerifyCode and userGetVerifyCode have separate ids, fields and listeners. The
    // debounce flag is the only link between them, letting one tap through per re-enable cycle
    // across both buttons.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guide_btn_h, "field 'userCheckVerifyCode' and method 'userCheckVerifyCodeTest'");
    target.userCheckVerifyCode = Utils.castView(view, com.prinotix.turn.R.dimen.guide_btn_h, "field 'userCheckVerifyCode'", Button.class);
    userCheckVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userCheckVerifyCodeTest();
      }
    });
    // The constructor runs on the main thread, where clicks are also delivered, so no tap can
    // reach userRegisterChildAccountTest while binding is still in progress.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_title_size, "field 'userRegisterChildAccount' and method 'userRegisterChildAccountTest'");
    target.userRegisterChildAccount = Utils.castView(view, com.prinotix.turn.R.dimen.home_title_size, "field 'userRegisterChildAccount'", Button.class);
    userRegisterChildAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userRegisterChildAccountTest();
      }
    });
    // Like the first entry, this one takes its constant from the imported R. The constant only has
    // to match an id in the layout that source belongs to.
    view = Utils.findRequiredView(source, R.dimen.hint_pressed_alpha_material_light, "field 'userLoginByVerifyCode' and method 'userLoginByVerifyCodeTest'");
    target.userLoginByVerifyCode = Utils.castView(view, R.dimen.hint_pressed_alpha_material_light, "field 'userLoginByVerifyCode'", Button.class);
    userLoginByVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLoginByVerifyCodeTest();
      }
    });
    // A missing view here stops the constructor at this entry. Every entry below stays unbound,
    // while those above already have fields and listeners.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.forget_error_t, "field 'userChangeMobileNumber' and method 'userChangeMobileNumberTest'");
    target.userChangeMobileNumber = Utils.castView(view, com.prinotix.turn.R.dimen.forget_error_t, "field 'userChangeMobileNumber'", Button.class);
    userChangeMobileNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userChangeMobileNumberTest();
      }
    });
    // Only click listeners are set, so userGetUserTypeTest runs for a forwarded click and for no
    // other gesture on the button.
    view = Utils.findRequiredView(source, R.dimen.highlight_alpha_material_dark, "field 'userGetUserType' and method 'userGetUserTypeTest'");
    target.userGetUserType = Utils.castView(view, R.dimen.highlight_alpha_material_dark, "field 'userGetUserType'", Button.class);
    userGetUserTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetUserTypeTest();
      }
    });
    // Names beginning with get here are activity field and method names only. The binding itself
    // reads nothing; it only connects the button to getChildHomeWorkOverViewTest.
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_title_material_toolbar, "field 'getChildHomeWorkOverView' and method 'getChildHomeWorkOverViewTest'");
    target.getChildHomeWorkOverView = Utils.castView(view, R.dimen.abc_text_size_title_material_toolbar, "field 'getChildHomeWorkOverView'", Button.class);
    getChildHomeWorkOverViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getChildHomeWorkOverViewTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.cardview_compat_inset_shadow, "field 'getThumbnailOfHomeWork' and method 'getThumbnailOfHomeWorkTest'");
    target.getThumbnailOfHomeWork = Utils.castView(view, com.prinotix.turn.R.dimen.cardview_compat_inset_shadow, "field 'getThumbnailOfHomeWork'", Button.class);
    getThumbnailOfHomeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getThumbnailOfHomeWorkTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.account_text_left, "field 'getChildHomeWorkSubjectList' and method 'getChildHomeWorkSubjectListTest'");
    target.getChildHomeWorkSubjectList = Utils.castView(view, com.prinotix.turn.R.dimen.account_text_left, "field 'getChildHomeWorkSubjectList'", Button.class);
    getChildHomeWorkSubjectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getChildHomeWorkSubjectListTest();
      }
    });
    // The lookup searches under source, the root given to the constructor. With the one-argument
    // constructor that root is the decor view, so this button may sit anywhere in the window's
    // content.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.button_round_size, "field 'getSubjectHomeWorkPictureList' and method 'getSubjectHomeWorkPictureListTest'");
    target.getSubjectHomeWorkPictureList = Utils.castView(view, com.prinotix.turn.R.dimen.button_round_size, "field 'getSubjectHomeWorkPictureList'", Button.class);
    getSubjectHomeWorkPictureListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubjectHomeWorkPictureListTest();
      }
    });
    // findViewById searches downward from source only. A view outside that subtree, such as one
    // shown in a separate window, counts as missing here even if it exists elsewhere.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.border_thickness, "field 'getHomeWorkListUnderFolder' and method 'getHomeWorkListUnderFolderTest'");
    target.getHomeWorkListUnderFolder = Utils.castView(view, com.prinotix.turn.R.dimen.border_thickness, "field 'getHomeWorkListUnderFolder'", Button.class);
    getHomeWorkListUnderFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkListUnderFolderTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_r, "field 'userOperationHomeWork' and method 'userOperationHomeWorkTest'");
    target.userOperationHomeWork = Utils.castView(view, com.prinotix.turn.R.dimen.home_r, "field 'userOperationHomeWork'", Button.class);
    userOperationHomeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userOperationHomeWorkTest();
      }
    });
    // If the layout holds two views with this id, findViewById returns the first match it meets.
    // Only that view gets the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.bind_b, "field 'getHomeWorkCompletionInfo' and method 'getHomeWorkCompletionInfoTest'");
    target.getHomeWorkCompletionInfo = Utils.castView(view, com.prinotix.turn.R.dimen.bind_b, "field 'getHomeWorkCompletionInfo'", Button.class);
    getHomeWorkCompletionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkCompletionInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.bottom_h, "field 'getHomeWorkSubjectListfor7Days' and method 'getHomeWorkSubjectListfor7DaysTest'");
    target.getHomeWorkSubjectListfor7Days = Utils.castView(view, com.prinotix.turn.R.dimen.bottom_h, "field 'getHomeWorkSubjectListfor7Days'", Button.class);
    getHomeWorkSubjectListfor7DaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkSubjectListfor7DaysTest();
      }
    });
    // getWrongQuestionsWordsList and the ByCondition entry below bind different ids and call
    // different activity methods. They share nothing but the debounce flag.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.cardview_default_elevation, "field 'getWrongQuestionsWordsList' and method 'getWrongQuestionsWordsListTest'");
    target.getWrongQuestionsWordsList = Utils.castView(view, com.prinotix.turn.R.dimen.cardview_default_elevation, "field 'getWrongQuestionsWordsList'", Button.class);
    getWrongQuestionsWordsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getWrongQuestionsWordsListTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.cardview_default_radius, "field 'getWrongQuestionsWordsListByCondition' and method 'getWrongQuestionsWordsListByConditionTest'");
    target.getWrongQuestionsWordsListByCondition = Utils.castView(view, com.prinotix.turn.R.dimen.cardview_default_radius, "field 'getWrongQuestionsWordsListByCondition'", Button.class);
    getWrongQuestionsWordsListByConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getWrongQuestionsWordsListByConditionTest();
      }
    });
    // Nothing is passed to getOtherFileListByConditionTest, so any condition it uses must already
    // be held by the activity when the tap arrives.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.btn_speed, "field 'getOtherFileListByCondition' and method 'getOtherFileListByConditionTest'");
    target.getOtherFileListByCondition = Utils.castView(view, com.prinotix.turn.R.dimen.btn_speed, "field 'getOtherFileListByCondition'", Button.class);
    getOtherFileListByConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOtherFileListByConditionTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.bind_drawablePadding, "field 'getHomeWorkCorrectionPayload' and method 'getHomeWorkCorrectionPayloadTest'");
    target.getHomeWorkCorrectionPayload = Utils.castView(view, com.prinotix.turn.R.dimen.bind_drawablePadding, "field 'getHomeWorkCorrectionPayload'", Button.class);
    getHomeWorkCorrectionPayloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkCorrectionPayloadTest();
      }
    });
    // Android delivers clicks on the main thread. lockHomeWorkTest therefore starts on the UI
    // thread, like every handler here.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_bottom_navigation_text_size, "field 'lockHomeWork' and method 'lockHomeWorkTest'");
    target.lockHomeWork = Utils.castView(view, com.prinotix.turn.R.dimen.design_bottom_navigation_text_size, "field 'lockHomeWork'", Button.class);
    lockHomeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lockHomeWorkTest();
      }
    });
    // Example: with a rapid double tap, uploadHomeWorkCorrectionTest runs once if the second tap
    // arrives before the re-enable task posted by the first has run. It runs twice if the second
    // tap comes after that task.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.fonts_4, "field 'uploadHomeWorkCorrection' and method 'uploadHomeWorkCorrectionTest'");
    target.uploadHomeWorkCorrection = Utils.castView(view, com.prinotix.turn.R.dimen.fonts_4, "field 'uploadHomeWorkCorrection'", Button.class);
    uploadHomeWorkCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadHomeWorkCorrectionTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_title_material, "field 'getAllCorrectionRecords' and method 'getAllCorrectionRecordsTest'");
    target.getAllCorrectionRecords = Utils.castView(view, R.dimen.abc_text_size_title_material, "field 'getAllCorrectionRecords'", Button.class);
    getAllCorrectionRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAllCorrectionRecordsTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_snackbar_padding_vertical, "field 'reportFinishCorrection' and method 'reportFinishCorrectionTest'");
    target.reportFinishCorrection = Utils.castView(view, com.prinotix.turn.R.dimen.design_snackbar_padding_vertical, "field 'reportFinishCorrection'", Button.class);
    reportFinishCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportFinishCorrectionTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_translation_z_hovered_focused, "field 'modifySubjectName' and method 'modifySubjectNameTest'");
    target.modifySubjectName = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_translation_z_hovered_focused, "field 'modifySubjectName'", Button.class);
    modifySubjectNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifySubjectNameTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_size_mini, "field 'modifyHomeWorkToOtherSubject' and method 'modifyHomeWorkToOtherSubjectTest'");
    target.modifyHomeWorkToOtherSubject = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_size_mini, "field 'modifyHomeWorkToOtherSubject'", Button.class);
    modifyHomeWorkToOtherSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyHomeWorkToOtherSubjectTest();
      }
    });
    // The two delete entries starting here keep separate saved views, so unbind detaches
    // deleteHomeworkCorrectionView and deleteHomeworkView independently.
    view = Utils.findRequiredView(source, R.dimen.abc_select_dialog_padding_start_material, "field 'deleteHomeworkCorrection' and method 'deleteHomeworkCorrectionTest'");
    target.deleteHomeworkCorrection = Utils.castView(view, R.dimen.abc_select_dialog_padding_start_material, "field 'deleteHomeworkCorrection'", Button.class);
    deleteHomeworkCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHomeworkCorrectionTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_seekbar_track_progress_height_material, "field 'deleteHomework' and method 'deleteHomeworkTest'");
    target.deleteHomework = Utils.castView(view, R.dimen.abc_seekbar_track_progress_height_material, "field 'deleteHomework'", Button.class);
    deleteHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHomeworkTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.add_btn_top, "field 'getErrorHomeWorkInfo' and method 'getErrorHomeWorkInfoTest'");
    target.getErrorHomeWorkInfo = Utils.castView(view, com.prinotix.turn.R.dimen.add_btn_top, "field 'getErrorHomeWorkInfo'", Button.class);
    getErrorHomeWorkInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getErrorHomeWorkInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.alphabet_size, "field 'getErrorHomeWorkList' and method 'getErrorHomeWorkListTest'");
    target.getErrorHomeWorkList = Utils.castView(view, com.prinotix.turn.R.dimen.alphabet_size, "field 'getErrorHomeWorkList'", Button.class);
    getErrorHomeWorkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getErrorHomeWorkListTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guide_text, "field 'userDeleteErrorHomework' and method 'userDeleteErrorHomeworkTest'");
    target.userDeleteErrorHomework = Utils.castView(view, com.prinotix.turn.R.dimen.guide_text, "field 'userDeleteErrorHomework'", Button.class);
    userDeleteErrorHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userDeleteErrorHomeworkTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_image_size, "field 'modifyErrorHomeworkAttribute' and method 'modifyErrorHomeworkAttributeTest'");
    target.modifyErrorHomeworkAttribute = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_image_size, "field 'modifyErrorHomeworkAttribute'", Button.class);
    modifyErrorHomeworkAttributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyErrorHomeworkAttributeTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.area_item_h, "field 'getErrorHomeWorkUploadUrl' and method 'getErrorHomeWorkUploadUrlTest'");
    target.getErrorHomeWorkUploadUrl = Utils.castView(view, com.prinotix.turn.R.dimen.area_item_h, "field 'getErrorHomeWorkUploadUrl'", Button.class);
    getErrorHomeWorkUploadUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getErrorHomeWorkUploadUrlTest();
      }
    });
    // The add, delete, modify and get alarm entries are independent. The debounce flag stops a
    // quick tap on one followed by a tap on another from running both handlers within the same
    // cycle.
    view = Utils.findRequiredView(source, R.dimen.abc_control_padding_material, "field 'addDoHomeWorkAlarm' and method 'addDoHomeWorkAlarmTest'");
    target.addDoHomeWorkAlarm = Utils.castView(view, R.dimen.abc_control_padding_material, "field 'addDoHomeWorkAlarm'", Button.class);
    addDoHomeWorkAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDoHomeWorkAlarmTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_seekbar_track_background_height_material, "field 'deleteDoHomeWorkAlarm' and method 'deleteDoHomeWorkAlarmTest'");
    target.deleteDoHomeWorkAlarm = Utils.castView(view, R.dimen.abc_seekbar_track_background_height_material, "field 'deleteDoHomeWorkAlarm'", Button.class);
    deleteDoHomeWorkAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteDoHomeWorkAlarmTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_elevation, "field 'modifyDoHomeWorkAlarm' and method 'modifyDoHomeWorkAlarmTest'");
    target.modifyDoHomeWorkAlarm = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_elevation, "field 'modifyDoHomeWorkAlarm'", Button.class);
    modifyDoHomeWorkAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyDoHomeWorkAlarmTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.add_btn_text_left, "field 'getDoHomeWorkAlarm' and method 'getDoHomeWorkAlarmTest'");
    target.getDoHomeWorkAlarm = Utils.castView(view, com.prinotix.turn.R.dimen.add_btn_text_left, "field 'getDoHomeWorkAlarm'", Button.class);
    getDoHomeWorkAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDoHomeWorkAlarmTest();
      }
    });
    // The set and get request entries from here on have the same shape. Since a click carries no
    // data, any value a handler sends must come from the activity itself.
    view = Utils.findRequiredView(source, R.dimen.disabled_alpha_material_light, "field 'setHomeWorkStartTimeRequest' and method 'setHomeWorkStartTimeRequestTest'");
    target.setHomeWorkStartTimeRequest = Utils.castView(view, R.dimen.disabled_alpha_material_light, "field 'setHomeWorkStartTimeRequest'", Button.class);
    setHomeWorkStartTimeRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkStartTimeRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.dp_0, "field 'setHomeWorkUploadTimeRequest' and method 'setHomeWorkUploadTimeRequestTest'");
    target.setHomeWorkUploadTimeRequest = Utils.castView(view, com.prinotix.turn.R.dimen.dp_0, "field 'setHomeWorkUploadTimeRequest'", Button.class);
    setHomeWorkUploadTimeRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkUploadTimeRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.device_status_top, "field 'setHomeWorkAccompanyPromptRequest' and method 'setHomeWorkAccompanyPromptRequestTest'");
    target.setHomeWorkAccompanyPromptRequest = Utils.castView(view, com.prinotix.turn.R.dimen.device_status_top, "field 'setHomeWorkAccompanyPromptRequest'", Button.class);
    setHomeWorkAccompanyPromptRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkAccompanyPromptRequestTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.disabled_alpha_material_dark, "field 'setHomeWorkRestTimeRequest' and method 'setHomeWorkRestTimeRequestTest'");
    target.setHomeWorkRestTimeRequest = Utils.castView(view, R.dimen.disabled_alpha_material_dark, "field 'setHomeWorkRestTimeRequest'", Button.class);
    setHomeWorkRestTimeRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkRestTimeRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.bind_r, "field 'getHomeWorkDeviceParmRequest' and method 'getHomeWorkDeviceParmRequestTest'");
    target.getHomeWorkDeviceParmRequest = Utils.castView(view, com.prinotix.turn.R.dimen.bind_r, "field 'getHomeWorkDeviceParmRequest'", Button.class);
    getHomeWorkDeviceParmRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkDeviceParmRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.bind_text_l, "field 'getHomeWorkLightBrightnessRequest' and method 'getHomeWorkLightBrightnessRequestTest'");
    target.getHomeWorkLightBrightnessRequest = Utils.castView(view, com.prinotix.turn.R.dimen.bind_text_l, "field 'getHomeWorkLightBrightnessRequest'", Button.class);
    getHomeWorkLightBrightnessRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkLightBrightnessRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.dialog_ui_round_size, "field 'setHomeWorkLightBrightnessRequest' and method 'setHomeWorkLightBrightnessRequestTest'");
    target.setHomeWorkLightBrightnessRequest = Utils.castView(view, com.prinotix.turn.R.dimen.dialog_ui_round_size, "field 'setHomeWorkLightBrightnessRequest'", Button.class);
    setHomeWorkLightBrightnessRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkLightBrightnessRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.btn_bottom, "field 'getHomeWorkVolumeValueRequest' and method 'getHomeWorkVolumeValueRequestTest'");
    target.getHomeWorkVolumeValueRequest = Utils.castView(view, com.prinotix.turn.R.dimen.btn_bottom, "field 'getHomeWorkVolumeValueRequest'", Button.class);
    getHomeWorkVolumeValueRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getHomeWorkVolumeValueRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.dp_10, "field 'setHomeWorkVolumeValueRequest' and method 'setHomeWorkVolumeValueRequestTest'");
    target.setHomeWorkVolumeValueRequest = Utils.castView(view, com.prinotix.turn.R.dimen.dp_10, "field 'setHomeWorkVolumeValueRequest'", Button.class);
    setHomeWorkVolumeValueRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomeWorkVolumeValueRequestTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.dp_30, "field 'soundVolumeRequest' and method 'soundVolumeRequestTest'");
    target.soundVolumeRequest = Utils.castView(view, com.prinotix.turn.R.dimen.dp_30, "field 'soundVolumeRequest'", Button.class);
    soundVolumeRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.soundVolumeRequestTest();
      }
    });
    // A second tap on restoreDefaults before the debounce flag is reset is dropped, not queued, so
    // restoreDefaultsTest never runs late for it.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_snackbar_padding_vertical_2lines, "field 'restoreDefaults' and method 'restoreDefaultsTest'");
    target.restoreDefaults = Utils.castView(view, com.prinotix.turn.R.dimen.design_snackbar_padding_vertical_2lines, "field 'restoreDefaults'", Button.class);
    restoreDefaultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restoreDefaultsTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.activity_horizontal_margin, "field 'getChildInfoList' and method 'getChildInfoListTest'");
    target.getChildInfoList = Utils.castView(view, R.dimen.activity_horizontal_margin, "field 'getChildInfoList'", Button.class);
    getChildInfoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getChildInfoListTest();
      }
    });
    // getChildInfoList above and userGetChildrenList here are separate required lookups. Both
    // views must exist for construction to get past this point.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_layout_w, "field 'userGetChildrenList' and method 'userGetChildrenListTest'");
    target.userGetChildrenList = Utils.castView(view, com.prinotix.turn.R.dimen.head_layout_w, "field 'userGetChildrenList'", Button.class);
    userGetChildrenListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetChildrenListTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.add_btn_bottom, "field 'getDeviceList' and method 'getDeviceListTest'");
    target.getDeviceList = Utils.castView(view, com.prinotix.turn.R.dimen.add_btn_bottom, "field 'getDeviceList'", Button.class);
    getDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDeviceListTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_in_w, "field 'userGetAppVersion' and method 'userGetAppVersionTest'");
    target.userGetAppVersion = Utils.castView(view, com.prinotix.turn.R.dimen.head_in_w, "field 'userGetAppVersion'", Button.class);
    userGetAppVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetAppVersionTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.btn_speed_corner, "field 'getParentUserInfo' and method 'getParentUserInfoTest'");
    target.getParentUserInfo = Utils.castView(view, com.prinotix.turn.R.dimen.btn_speed_corner, "field 'getParentUserInfo'", Button.class);
    getParentUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getParentUserInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_size_normal, "field 'modifyParentUserInfo' and method 'modifyParentUserInfoTest'");
    target.modifyParentUserInfo = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_size_normal, "field 'modifyParentUserInfo'", Button.class);
    modifyParentUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyParentUserInfoTest();
      }
    });
    // getChildUserInfo and modifyChildUserInfo mirror the parent entries just above, and each of
    // the four keeps its own saved view for unbind.
    view = Utils.findRequiredView(source, R.dimen.activity_vertical_margin, "field 'getChildUserInfo' and method 'getChildUserInfoTest'");
    target.getChildUserInfo = Utils.castView(view, R.dimen.activity_vertical_margin, "field 'getChildUserInfo'", Button.class);
    getChildUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getChildUserInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_fab_border_width, "field 'modifyChildUserInfo' and method 'modifyChildUserInfoTest'");
    target.modifyChildUserInfo = Utils.castView(view, com.prinotix.turn.R.dimen.design_fab_border_width, "field 'modifyChildUserInfo'", Button.class);
    modifyChildUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyChildUserInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_bottom, "field 'userSetAccompanyReading' and method 'userSetAccompanyReadingTest'");
    target.userSetAccompanyReading = Utils.castView(view, com.prinotix.turn.R.dimen.login_bottom, "field 'userSetAccompanyReading'", Button.class);
    userSetAccompanyReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetAccompanyReadingTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_photo_text, "field 'userGetCorrectionEnableSwitch' and method 'userGetCorrectionEnableSwitchTest'");
    target.userGetCorrectionEnableSwitch = Utils.castView(view, com.prinotix.turn.R.dimen.head_photo_text, "field 'userGetCorrectionEnableSwitch'", Button.class);
    userGetCorrectionEnableSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetCorrectionEnableSwitchTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_button_t, "field 'userSetCorrectionEnableSwitch' and method 'userSetCorrectionEnableSwitchTest'");
    target.userSetCorrectionEnableSwitch = Utils.castView(view, com.prinotix.turn.R.dimen.login_button_t, "field 'userSetCorrectionEnableSwitch'", Button.class);
    userSetCorrectionEnableSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetCorrectionEnableSwitchTest();
      }
    });
    // This entry takes its constant from the imported R, while most neighbouring entries use
    // com.prinotix.turn.R. Whichever class supplies it, the value must be the id of a Button in
    // the layout.
    view = Utils.findRequiredView(source, R.dimen.half_padding, "field 'userGetAccompanier' and method 'userGetAccompanierTest'");
    target.userGetAccompanier = Utils.castView(view, R.dimen.half_padding, "field 'userGetAccompanier'", Button.class);
    userGetAccompanierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetAccompanierTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.fonts_7, "field 'userAddAccompanier' and method 'userAddAccompanierTest'");
    target.userAddAccompanier = Utils.castView(view, com.prinotix.turn.R.dimen.fonts_7, "field 'userAddAccompanier'", Button.class);
    userAddAccompanierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAddAccompanierTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guide_btn_right, "field 'userDeleteAccompanier' and method 'userDeleteAccompanierTest'");
    target.userDeleteAccompanier = Utils.castView(view, com.prinotix.turn.R.dimen.guide_btn_right, "field 'userDeleteAccompanier'", Button.class);
    userDeleteAccompanierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userDeleteAccompanierTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_status_w, "field 'userGetNewShare' and method 'userGetNewShareTest'");
    target.userGetNewShare = Utils.castView(view, com.prinotix.turn.R.dimen.head_status_w, "field 'userGetNewShare'", Button.class);
    userGetNewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetNewShareTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.fonts_6, "field 'userAcceptNewShare' and method 'userAcceptNewShareTest'");
    target.userAcceptNewShare = Utils.castView(view, com.prinotix.turn.R.dimen.fonts_6, "field 'userAcceptNewShare'", Button.class);
    userAcceptNewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAcceptNewShareTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_status_radius, "field 'userGetDevicePhoto' and method 'userGetDevicePhotoTest'");
    target.userGetDevicePhoto = Utils.castView(view, com.prinotix.turn.R.dimen.head_status_radius, "field 'userGetDevicePhoto'", Button.class);
    userGetDevicePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetDevicePhotoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guide_btn_top, "field 'userDeleteChild' and method 'userDeleteChildTest'");
    target.userDeleteChild = Utils.castView(view, com.prinotix.turn.R.dimen.guide_btn_top, "field 'userDeleteChild'", Button.class);
    userDeleteChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userDeleteChildTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_text, "field 'userGetNotification' and method 'userGetNotificationTest'");
    target.userGetNotification = Utils.castView(view, com.prinotix.turn.R.dimen.head_text, "field 'userGetNotification'", Button.class);
    userGetNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetNotificationTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_change_padding, "field 'userSetNotification' and method 'userSetNotificationTest'");
    target.userSetNotification = Utils.castView(view, com.prinotix.turn.R.dimen.login_change_padding, "field 'userSetNotification'", Button.class);
    userSetNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetNotificationTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_in_radius, "field 'userGetAccompanierSettingPermission' and method 'userGetAccompanierSettingPermissionTest'");
    target.userGetAccompanierSettingPermission = Utils.castView(view, com.prinotix.turn.R.dimen.head_in_radius, "field 'userGetAccompanierSettingPermission'", Button.class);
    userGetAccompanierSettingPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetAccompanierSettingPermissionTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.jc_start_button_w_h_normal, "field 'userSetAccompanierSettingPermission' and method 'userSetAccompanierSettingPermissionTest'");
    target.userSetAccompanierSettingPermission = Utils.castView(view, com.prinotix.turn.R.dimen.jc_start_button_w_h_normal, "field 'userSetAccompanierSettingPermission'", Button.class);
    userSetAccompanierSettingPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetAccompanierSettingPermissionTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.jc_start_button_w_h_fullscreen, "field 'userSetAccompanierRemarkName' and method 'userSetAccompanierRemarkNameTest'");
    target.userSetAccompanierRemarkName = Utils.castView(view, com.prinotix.turn.R.dimen.jc_start_button_w_h_fullscreen, "field 'userSetAccompanierRemarkName'", Button.class);
    userSetAccompanierRemarkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetAccompanierRemarkNameTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.highlight_alpha_material_colored, "field 'userGetSchoolList' and method 'userGetSchoolListTest'");
    target.userGetSchoolList = Utils.castView(view, R.dimen.highlight_alpha_material_colored, "field 'userGetSchoolList'", Button.class);
    userGetSchoolListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetSchoolListTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.fonts_8, "field 'userAddSchoolInfo' and method 'userAddSchoolInfoTest'");
    target.userAddSchoolInfo = Utils.castView(view, com.prinotix.turn.R.dimen.fonts_8, "field 'userAddSchoolInfo'", Button.class);
    userAddSchoolInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAddSchoolInfoTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_dropdownitem_icon_width, "field 'checkDeviceVerify' and method 'checkDeviceVerifyTest'");
    target.checkDeviceVerify = Utils.castView(view, R.dimen.abc_dropdownitem_icon_width, "field 'checkDeviceVerify'", Button.class);
    checkDeviceVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkDeviceVerifyTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_disabled_alpha_material_light, "field 'checkDeviceOwnedByOther' and method 'checkDeviceOwnedByOtherTest'");
    target.checkDeviceOwnedByOther = Utils.castView(view, R.dimen.abc_disabled_alpha_material_light, "field 'checkDeviceOwnedByOther'", Button.class);
    checkDeviceOwnedByOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkDeviceOwnedByOtherTest();
      }
    });
    // deviceBinding here and userBindDevice below are distinct entries with distinct handlers, and
    // both views must exist for construction to complete.
    view = Utils.findRequiredView(source, R.dimen.abc_switch_padding, "field 'deviceBinding' and method 'deviceBindingTest'");
    target.deviceBinding = Utils.castView(view, R.dimen.abc_switch_padding, "field 'deviceBinding'", Button.class);
    deviceBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deviceBindingTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.forget_botton_t, "field 'userBindDevice' and method 'userBindDeviceTest'");
    target.userBindDevice = Utils.castView(view, com.prinotix.turn.R.dimen.forget_botton_t, "field 'userBindDevice'", Button.class);
    userBindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userBindDeviceTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_body_1_material, "field 'deviceDelete' and method 'deviceDeleteTest'");
    target.deviceDelete = Utils.castView(view, R.dimen.abc_text_size_body_1_material, "field 'deviceDelete'", Button.class);
    deviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deviceDeleteTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.design_snackbar_min_width, "field 'queryOnlineStatusEx' and method 'queryOnlineStatusExTest'");
    target.queryOnlineStatusEx = Utils.castView(view, com.prinotix.turn.R.dimen.design_snackbar_min_width, "field 'queryOnlineStatusEx'", Button.class);
    queryOnlineStatusExView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryOnlineStatusExTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_status_top, "field 'userGetFirmwareInfo' and method 'userGetFirmwareInfoTest'");
    target.userGetFirmwareInfo = Utils.castView(view, com.prinotix.turn.R.dimen.head_status_top, "field 'userGetFirmwareInfo'", Button.class);
    userGetFirmwareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetFirmwareInfoTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_error_b, "field 'userUpgradeFirmware' and method 'userUpgradeFirmwareTest'");
    target.userUpgradeFirmware = Utils.castView(view, com.prinotix.turn.R.dimen.login_error_b, "field 'userUpgradeFirmware'", Button.class);
    userUpgradeFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userUpgradeFirmwareTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.device_status_text, "field 'setDeviceNickName' and method 'setDeviceNickNameTest'");
    target.setDeviceNickName = Utils.castView(view, com.prinotix.turn.R.dimen.device_status_text, "field 'setDeviceNickName'", Button.class);
    setDeviceNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDeviceNickNameTest();
      }
    });
    // The five userSession entries starting here bind separately from the earlier login entries.
    // Nothing links a session handler to a login handler except the shared debounce flag.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.incloud_h, "field 'userSessionAuthorizeByPassword' and method 'userSessionAuthorizeByPasswordTest'");
    target.userSessionAuthorizeByPassword = Utils.castView(view, com.prinotix.turn.R.dimen.incloud_h, "field 'userSessionAuthorizeByPassword'", Button.class);
    userSessionAuthorizeByPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSessionAuthorizeByPasswordTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.incloud_right, "field 'userSessionAuthorizeByQRCode' and method 'userSessionAuthorizeByQRCodeTest'");
    target.userSessionAuthorizeByQRCode = Utils.castView(view, com.prinotix.turn.R.dimen.incloud_right, "field 'userSessionAuthorizeByQRCode'", Button.class);
    userSessionAuthorizeByQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSessionAuthorizeByQRCodeTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.item_touch_helper_max_drag_scroll_per_frame, "field 'userSessionAuthorizeByVerifyCode' and method 'userSessionAuthorizeByVerifyCodeTest'");
    target.userSessionAuthorizeByVerifyCode = Utils.castView(view, com.prinotix.turn.R.dimen.item_touch_helper_max_drag_scroll_per_frame, "field 'userSessionAuthorizeByVerifyCode'", Button.class);
    userSessionAuthorizeByVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSessionAuthorizeByVerifyCodeTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_max_velocity, "field 'userSessionLogin' and method 'userSessionLoginTest'");
    target.userSessionLogin = Utils.castView(view, com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_max_velocity, "field 'userSessionLogin'", Button.class);
    userSessionLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSessionLoginTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_velocity, "field 'userSessionLogout' and method 'userSessionLogoutTest'");
    target.userSessionLogout = Utils.castView(view, com.prinotix.turn.R.dimen.item_touch_helper_swipe_escape_velocity, "field 'userSessionLogout'", Button.class);
    userSessionLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSessionLogoutTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.guide_btn_left, "field 'userClose' and method 'userCloseTest'");
    target.userClose = Utils.castView(view, com.prinotix.turn.R.dimen.guide_btn_left, "field 'userClose'", Button.class);
    userCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userCloseTest();
      }
    });
    // This is the only entry whose id comes from butterknife.R. The lookup treats that value like
    // any other int id, so it must still name a Button in the layout.
    view = Utils.findRequiredView(source, butterknife.R.dimen.compat_button_inset_horizontal_material, "field 'getfileUploadUrl' and method 'getfileUploadUrlTest'");
    target.getfileUploadUrl = Utils.castView(view, butterknife.R.dimen.compat_button_inset_horizontal_material, "field 'getfileUploadUrl'", Button.class);
    getfileUploadUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getfileUploadUrlTest();
      }
    });
    // eventUpload, eventUploadStop, eventUploadFlush and eventDownload each get their own
    // listener. Tapping Stop right after Upload, within one debounce cycle, calls only
    // eventUploadTest.
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_display_4_material, "field 'eventUpload' and method 'eventUploadTest'");
    target.eventUpload = Utils.castView(view, R.dimen.abc_text_size_display_4_material, "field 'eventUpload'", Button.class);
    eventUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventUploadTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_large_material, "field 'eventUploadStop' and method 'eventUploadStopTest'");
    target.eventUploadStop = Utils.castView(view, R.dimen.abc_text_size_large_material, "field 'eventUploadStop'", Button.class);
    eventUploadStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventUploadStopTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_headline_material, "field 'eventUploadFlush' and method 'eventUploadFlushTest'");
    target.eventUploadFlush = Utils.castView(view, R.dimen.abc_text_size_headline_material, "field 'eventUploadFlush'", Button.class);
    eventUploadFlushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventUploadFlushTest();
      }
    });
    view = Utils.findRequiredView(source, R.dimen.abc_text_size_display_3_material, "field 'eventDownload' and method 'eventDownloadTest'");
    target.eventDownload = Utils.castView(view, R.dimen.abc_text_size_display_3_material, "field 'eventDownload'", Button.class);
    eventDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventDownloadTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_change_right, "field 'userUpdateFeedback' and method 'userUpdateFeedbackTest'");
    target.userUpdateFeedback = Utils.castView(view, com.prinotix.turn.R.dimen.login_change_right, "field 'userUpdateFeedback'", Button.class);
    userUpdateFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userUpdateFeedbackTest();
      }
    });
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.head_w, "field 'userGetPushMessageList' and method 'userGetPushMessageListTest'");
    target.userGetPushMessageList = Utils.castView(view, com.prinotix.turn.R.dimen.head_w, "field 'userGetPushMessageList'", Button.class);
    userGetPushMessageListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetPushMessageListTest();
      }
    });
    // viewTest is the last entry that also fills an activity field; the three entries after it
    // bind a method only.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.login_error_size, "field 'viewTest' and method 'viewTestTest'");
    target.viewTest = Utils.castView(view, com.prinotix.turn.R.dimen.login_error_size, "field 'viewTest'", Button.class);
    viewTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewTestTest();
      }
    });
    // Binds a method only. The description names just the method, and nothing is cast or written
    // to the activity, so a view of any type is accepted here. The saved userPushMobileTokenView
    // is the only handle unbind has for it.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_title_b, "method 'userPushMobileTokenTest'");
    userPushMobileTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userPushMobileTokenTest();
      }
    });
    // Also binds a method only, with an id from the imported R. With no cast, only a missing id
    // can make this entry fail.
    view = Utils.findRequiredView(source, R.dimen.hint_alpha_material_dark, "method 'userGetWebSocketAddressTest'");
    userGetWebSocketAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userGetWebSocketAddressTest();
      }
    });
    // This is the last binding. Once its listener is attached, the constructor returns with every
    // entry above live.
    view = Utils.findRequiredView(source, com.prinotix.turn.R.dimen.home_title_l, "method 'userRefreshAuthorizationTokenTest'");
    userRefreshAuthorizationTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userRefreshAuthorizationTokenTest();
      }
    });
  }

  /**
   * Tears down in two passes after a guard. The annotation requires an overriding subclass to call
   * this implementation. Only the first call does any work; a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the rest of the method can still reach the activity after this.target
    // has been set to null.
    MainActivity target = this.target;
    // Example: the first call leaves this.target null, so a second call stops here with "Bindings
    // already cleared." That happens before the listener pass, where the saved view fields would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown steps, so even if a step below throws, a later call sees null
    // and throws at the guard instead of repeating the teardown.
    this.target = null;

    // The first pass nulls every Button field the constructor wrote on the activity, in the
    // constructor's order. The three method-only bindings have no field here.
    target.userGetVerifyCode = null;
    target.userRegist = null;
    target.userLoginByPassWord = null;
    target.userLoginByQRCode = null;
    target.userLogout = null;
    target.userModifyPassword = null;
    target.userSetAccountPassWord = null;
    target.userUpdateRandom = null;
    // This is the only field cleared in this pass whose view was never saved or given a listener,
    // so nothing for it appears in the listener pass below.
    target.pushNotificationToken = null;
    target.userGetCoturnAddress = null;
    target.userForgetPassword = null;
    target.userCheckVerifyCode = null;
    target.userRegisterChildAccount = null;
    target.userLoginByVerifyCode = null;
    target.userChangeMobileNumber = null;
    target.userGetUserType = null;
    target.getChildHomeWorkOverView = null;
    target.getThumbnailOfHomeWork = null;
    target.getChildHomeWorkSubjectList = null;
    target.getSubjectHomeWorkPictureList = null;
    target.getHomeWorkListUnderFolder = null;
    target.userOperationHomeWork = null;
    target.getHomeWorkCompletionInfo = null;
    target.getHomeWorkSubjectListfor7Days = null;
    target.getWrongQuestionsWordsList = null;
    target.getWrongQuestionsWordsListByCondition = null;
    target.getOtherFileListByCondition = null;
    target.getHomeWorkCorrectionPayload = null;
    target.lockHomeWork = null;
    target.uploadHomeWorkCorrection = null;
    target.getAllCorrectionRecords = null;
    target.reportFinishCorrection = null;
    target.modifySubjectName = null;
    target.modifyHomeWorkToOtherSubject = null;
    target.deleteHomeworkCorrection = null;
    target.deleteHomework = null;
    target.getErrorHomeWorkInfo = null;
    target.getErrorHomeWorkList = null;
    target.userDeleteErrorHomework = null;
    target.modifyErrorHomeworkAttribute = null;
    target.getErrorHomeWorkUploadUrl = null;
    target.addDoHomeWorkAlarm = null;
    target.deleteDoHomeWorkAlarm = null;
    target.modifyDoHomeWorkAlarm = null;
    target.getDoHomeWorkAlarm = null;
    target.setHomeWorkStartTimeRequest = null;
    target.setHomeWorkUploadTimeRequest = null;
    target.setHomeWorkAccompanyPromptRequest = null;
    target.setHomeWorkRestTimeRequest = null;
    target.getHomeWorkDeviceParmRequest = null;
    target.getHomeWorkLightBrightnessRequest = null;
    target.setHomeWorkLightBrightnessRequest = null;
    target.getHomeWorkVolumeValueRequest = null;
    target.setHomeWorkVolumeValueRequest = null;
    // Clearing these fields leaves the views themselves alone. Each view stays in the window and
    // keeps its listener until the second pass reaches it.
    target.soundVolumeRequest = null;
    target.restoreDefaults = null;
    target.getChildInfoList = null;
    target.userGetChildrenList = null;
    target.getDeviceList = null;
    target.userGetAppVersion = null;
    target.getParentUserInfo = null;
    target.modifyParentUserInfo = null;
    target.getChildUserInfo = null;
    target.modifyChildUserInfo = null;
    target.userSetAccompanyReading = null;
    target.userGetCorrectionEnableSwitch = null;
    target.userSetCorrectionEnableSwitch = null;
    target.userGetAccompanier = null;
    target.userAddAccompanier = null;
    target.userDeleteAccompanier = null;
    target.userGetNewShare = null;
    target.userAcceptNewShare = null;
    target.userGetDevicePhoto = null;
    target.userDeleteChild = null;
    target.userGetNotification = null;
    target.userSetNotification = null;
    target.userGetAccompanierSettingPermission = null;
    target.userSetAccompanierSettingPermission = null;
    target.userSetAccompanierRemarkName = null;
    target.userGetSchoolList = null;
    target.userAddSchoolInfo = null;
    target.checkDeviceVerify = null;
    target.checkDeviceOwnedByOther = null;
    target.deviceBinding = null;
    target.userBindDevice = null;
    target.deviceDelete = null;
    target.queryOnlineStatusEx = null;
    target.userGetFirmwareInfo = null;
    target.userUpgradeFirmware = null;
    target.setDeviceNickName = null;
    target.userSessionAuthorizeByPassword = null;
    target.userSessionAuthorizeByQRCode = null;
    target.userSessionAuthorizeByVerifyCode = null;
    target.userSessionLogin = null;
    target.userSessionLogout = null;
    target.userClose = null;
    target.getfileUploadUrl = null;
    target.eventUpload = null;
    target.eventUploadStop = null;
    target.eventUploadFlush = null;
    target.eventDownload = null;
    target.userUpdateFeedback = null;
    target.userGetPushMessageList = null;
    // viewTest ends the first pass. Every Button field the constructor assigned is now null on the
    // activity.
    target.viewTest = null;

    // The second pass removes each saved view's listener and then drops the saved reference, in
    // the constructor's order. Removing a listener releases the anonymous listener and the
    // activity it captured, so a view that outlives this binding no longer reaches the activity.
    userGetVerifyCodeView.setOnClickListener(null);
    // Nulled after its listener is removed, because that call needs the reference. Swapping the
    // two lines would throw NullPointerException.
    userGetVerifyCodeView = null;
    userRegistView.setOnClickListener(null);
    userRegistView = null;
    userLoginByPassWordView.setOnClickListener(null);
    userLoginByPassWordView = null;
    userLoginByQRCodeView.setOnClickListener(null);
    userLoginByQRCodeView = null;
    userLogoutView.setOnClickListener(null);
    userLogoutView = null;
    userModifyPasswordView.setOnClickListener(null);
    userModifyPasswordView = null;
    userSetAccountPassWordView.setOnClickListener(null);
    userSetAccountPassWordView = null;
    userUpdateRandomView.setOnClickListener(null);
    userUpdateRandomView = null;
    // Nothing for pushNotificationToken sits between userUpdateRandomView and this view, because
    // that entry saved no view and set no listener.
    userGetCoturnAddressView.setOnClickListener(null);
    userGetCoturnAddressView = null;
    userForgetPasswordView.setOnClickListener(null);
    userForgetPasswordView = null;
    userCheckVerifyCodeView.setOnClickListener(null);
    userCheckVerifyCodeView = null;
    userRegisterChildAccountView.setOnClickListener(null);
    userRegisterChildAccountView = null;
    userLoginByVerifyCodeView.setOnClickListener(null);
    userLoginByVerifyCodeView = null;
    userChangeMobileNumberView.setOnClickListener(null);
    userChangeMobileNumberView = null;
    userGetUserTypeView.setOnClickListener(null);
    userGetUserTypeView = null;
    getChildHomeWorkOverViewView.setOnClickListener(null);
    getChildHomeWorkOverViewView = null;
    getThumbnailOfHomeWorkView.setOnClickListener(null);
    getThumbnailOfHomeWorkView = null;
    getChildHomeWorkSubjectListView.setOnClickListener(null);
    getChildHomeWorkSubjectListView = null;
    getSubjectHomeWorkPictureListView.setOnClickListener(null);
    getSubjectHomeWorkPictureListView = null;
    getHomeWorkListUnderFolderView.setOnClickListener(null);
    getHomeWorkListUnderFolderView = null;
    userOperationHomeWorkView.setOnClickListener(null);
    userOperationHomeWorkView = null;
    getHomeWorkCompletionInfoView.setOnClickListener(null);
    getHomeWorkCompletionInfoView = null;
    getHomeWorkSubjectListfor7DaysView.setOnClickListener(null);
    getHomeWorkSubjectListfor7DaysView = null;
    getWrongQuestionsWordsListView.setOnClickListener(null);
    getWrongQuestionsWordsListView = null;
    getWrongQuestionsWordsListByConditionView.setOnClickListener(null);
    getWrongQuestionsWordsListByConditionView = null;
    getOtherFileListByConditionView.setOnClickListener(null);
    getOtherFileListByConditionView = null;
    getHomeWorkCorrectionPayloadView.setOnClickListener(null);
    getHomeWorkCorrectionPayloadView = null;
    // Once this listener is removed, a tap on the view runs nothing; the matching activity field
    // was already nulled in the first pass.
    lockHomeWorkView.setOnClickListener(null);
    lockHomeWorkView = null;
    uploadHomeWorkCorrectionView.setOnClickListener(null);
    uploadHomeWorkCorrectionView = null;
    getAllCorrectionRecordsView.setOnClickListener(null);
    getAllCorrectionRecordsView = null;
    reportFinishCorrectionView.setOnClickListener(null);
    reportFinishCorrectionView = null;
    modifySubjectNameView.setOnClickListener(null);
    modifySubjectNameView = null;
    modifyHomeWorkToOtherSubjectView.setOnClickListener(null);
    modifyHomeWorkToOtherSubjectView = null;
    deleteHomeworkCorrectionView.setOnClickListener(null);
    deleteHomeworkCorrectionView = null;
    deleteHomeworkView.setOnClickListener(null);
    deleteHomeworkView = null;
    getErrorHomeWorkInfoView.setOnClickListener(null);
    getErrorHomeWorkInfoView = null;
    getErrorHomeWorkListView.setOnClickListener(null);
    getErrorHomeWorkListView = null;
    userDeleteErrorHomeworkView.setOnClickListener(null);
    userDeleteErrorHomeworkView = null;
    modifyErrorHomeworkAttributeView.setOnClickListener(null);
    modifyErrorHomeworkAttributeView = null;
    getErrorHomeWorkUploadUrlView.setOnClickListener(null);
    getErrorHomeWorkUploadUrlView = null;
    addDoHomeWorkAlarmView.setOnClickListener(null);
    addDoHomeWorkAlarmView = null;
    deleteDoHomeWorkAlarmView.setOnClickListener(null);
    deleteDoHomeWorkAlarmView = null;
    modifyDoHomeWorkAlarmView.setOnClickListener(null);
    modifyDoHomeWorkAlarmView = null;
    getDoHomeWorkAlarmView.setOnClickListener(null);
    getDoHomeWorkAlarmView = null;
    setHomeWorkStartTimeRequestView.setOnClickListener(null);
    setHomeWorkStartTimeRequestView = null;
    setHomeWorkUploadTimeRequestView.setOnClickListener(null);
    setHomeWorkUploadTimeRequestView = null;
    setHomeWorkAccompanyPromptRequestView.setOnClickListener(null);
    setHomeWorkAccompanyPromptRequestView = null;
    setHomeWorkRestTimeRequestView.setOnClickListener(null);
    setHomeWorkRestTimeRequestView = null;
    getHomeWorkDeviceParmRequestView.setOnClickListener(null);
    getHomeWorkDeviceParmRequestView = null;
    getHomeWorkLightBrightnessRequestView.setOnClickListener(null);
    getHomeWorkLightBrightnessRequestView = null;
    setHomeWorkLightBrightnessRequestView.setOnClickListener(null);
    setHomeWorkLightBrightnessRequestView = null;
    getHomeWorkVolumeValueRequestView.setOnClickListener(null);
    getHomeWorkVolumeValueRequestView = null;
    setHomeWorkVolumeValueRequestView.setOnClickListener(null);
    setHomeWorkVolumeValueRequestView = null;
    soundVolumeRequestView.setOnClickListener(null);
    soundVolumeRequestView = null;
    restoreDefaultsView.setOnClickListener(null);
    restoreDefaultsView = null;
    getChildInfoListView.setOnClickListener(null);
    getChildInfoListView = null;
    userGetChildrenListView.setOnClickListener(null);
    userGetChildrenListView = null;
    getDeviceListView.setOnClickListener(null);
    getDeviceListView = null;
    userGetAppVersionView.setOnClickListener(null);
    userGetAppVersionView = null;
    getParentUserInfoView.setOnClickListener(null);
    getParentUserInfoView = null;
    modifyParentUserInfoView.setOnClickListener(null);
    modifyParentUserInfoView = null;
    getChildUserInfoView.setOnClickListener(null);
    getChildUserInfoView = null;
    modifyChildUserInfoView.setOnClickListener(null);
    modifyChildUserInfoView = null;
    userSetAccompanyReadingView.setOnClickListener(null);
    userSetAccompanyReadingView = null;
    userGetCorrectionEnableSwitchView.setOnClickListener(null);
    userGetCorrectionEnableSwitchView = null;
    userSetCorrectionEnableSwitchView.setOnClickListener(null);
    userSetCorrectionEnableSwitchView = null;
    userGetAccompanierView.setOnClickListener(null);
    userGetAccompanierView = null;
    userAddAccompanierView.setOnClickListener(null);
    userAddAccompanierView = null;
    userDeleteAccompanierView.setOnClickListener(null);
    userDeleteAccompanierView = null;
    userGetNewShareView.setOnClickListener(null);
    userGetNewShareView = null;
    userAcceptNewShareView.setOnClickListener(null);
    userAcceptNewShareView = null;
    userGetDevicePhotoView.setOnClickListener(null);
    userGetDevicePhotoView = null;
    userDeleteChildView.setOnClickListener(null);
    userDeleteChildView = null;
    userGetNotificationView.setOnClickListener(null);
    userGetNotificationView = null;
    userSetNotificationView.setOnClickListener(null);
    userSetNotificationView = null;
    userGetAccompanierSettingPermissionView.setOnClickListener(null);
    userGetAccompanierSettingPermissionView = null;
    userSetAccompanierSettingPermissionView.setOnClickListener(null);
    userSetAccompanierSettingPermissionView = null;
    userSetAccompanierRemarkNameView.setOnClickListener(null);
    userSetAccompanierRemarkNameView = null;
    userGetSchoolListView.setOnClickListener(null);
    userGetSchoolListView = null;
    userAddSchoolInfoView.setOnClickListener(null);
    userAddSchoolInfoView = null;
    checkDeviceVerifyView.setOnClickListener(null);
    checkDeviceVerifyView = null;
    checkDeviceOwnedByOtherView.setOnClickListener(null);
    checkDeviceOwnedByOtherView = null;
    deviceBindingView.setOnClickListener(null);
    deviceBindingView = null;
    userBindDeviceView.setOnClickListener(null);
    userBindDeviceView = null;
    deviceDeleteView.setOnClickListener(null);
    deviceDeleteView = null;
    queryOnlineStatusExView.setOnClickListener(null);
    queryOnlineStatusExView = null;
    userGetFirmwareInfoView.setOnClickListener(null);
    userGetFirmwareInfoView = null;
    userUpgradeFirmwareView.setOnClickListener(null);
    userUpgradeFirmwareView = null;
    setDeviceNickNameView.setOnClickListener(null);
    setDeviceNickNameView = null;
    userSessionAuthorizeByPasswordView.setOnClickListener(null);
    userSessionAuthorizeByPasswordView = null;
    userSessionAuthorizeByQRCodeView.setOnClickListener(null);
    userSessionAuthorizeByQRCodeView = null;
    userSessionAuthorizeByVerifyCodeView.setOnClickListener(null);
    userSessionAuthorizeByVerifyCodeView = null;
    userSessionLoginView.setOnClickListener(null);
    userSessionLoginView = null;
    userSessionLogoutView.setOnClickListener(null);
    userSessionLogoutView = null;
    userCloseView.setOnClickListener(null);
    userCloseView = null;
    getfileUploadUrlView.setOnClickListener(null);
    getfileUploadUrlView = null;
    eventUploadView.setOnClickListener(null);
    eventUploadView = null;
    eventUploadStopView.setOnClickListener(null);
    eventUploadStopView = null;
    eventUploadFlushView.setOnClickListener(null);
    eventUploadFlushView = null;
    eventDownloadView.setOnClickListener(null);
    eventDownloadView = null;
    userUpdateFeedbackView.setOnClickListener(null);
    userUpdateFeedbackView = null;
    userGetPushMessageListView.setOnClickListener(null);
    userGetPushMessageListView = null;
    // viewTestView is the last view that also had an activity field. The three views after it
    // belong to method-only bindings.
    viewTestView.setOnClickListener(null);
    viewTestView = null;
    // The three method-only views are cleared last, matching their place in the constructor. Their
    // saved references were the only handles to them, so after this they are unreachable from this
    // object.
    userPushMobileTokenView.setOnClickListener(null);
    userPushMobileTokenView = null;
    userGetWebSocketAddressView.setOnClickListener(null);
    userGetWebSocketAddressView = null;
    userRefreshAuthorizationTokenView.setOnClickListener(null);
    // After this line every saved view and this.target are null, so this object no longer refers
    // to the activity or to any view in its window.
    userRefreshAuthorizationTokenView = null;
  }
}
