/*
 * Connects LoginActivity's bound view fields and click handling to the inflated login layout. bind
 * looks up each id under source through finder, casts the view into the matching target field, and
 * for clickable ids installs a DebouncingOnClickListener that hands the view to target.onClick.
 * unbind later clears the field references. ButterKnife.bind in LoginActivity.onCreate finds this
 * class by its $$ViewBinder name, so it runs only after setContentView has inflated the layout it
 * searches.
 */
package com.sl.sellmachine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xr.gyqb.R;

/**
 * Generic over T so the binder also serves any subclass of LoginActivity. Fields are assigned
 * directly from this class, so every bound field in LoginActivity must stay non-private and in
 * this package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not view, so
    // reassigning view afterwards does not change what the earlier listeners call.
    View view;
    // findRequiredView throws when the id is absent, using the quoted description in its message.
    // Every id here must therefore exist in the layout, including those in panels that start
    // hidden.
    view = finder.findRequiredView(source, R.id.etPhone_login, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone_login, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPwd_login, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd_login, "field 'etPwd'");
    // title, left and right come from com.libra.R, a separate resource class, so the title bar
    // that defines them must be part of the inflated layout.
    view = finder.findRequiredView(source, com.libra.R.id.title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, com.libra.R.id.title, "field 'txtTitle'");
    // The description names both the field and the method binding, so a failure message points at
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.backView, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.backView, "field 'backView'");
    // Every listener forwards the clicked view to the single onClick, which switches on its id. A
    // new clickable id therefore needs both a listener here and a case there, or the click is
    // swallowed by the default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.libra.R.id.left, "field 'txtBack'");
    target.txtBack = finder.castView(view, com.libra.R.id.left, "field 'txtBack'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, com.libra.R.id.right, "field 'txtToReg'");
    target.txtToReg = finder.castView(view, com.libra.R.id.right, "field 'txtToReg'");
    // The four panel layouts are clickable as well, so a tap on an empty part of a panel reaches
    // onClick, which hides the soft keyboard.
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onClick'");
    target.layoutLogin = finder.castView(view, R.id.layout_login, "field 'layoutLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_find, "field 'layoutFindpwd' and method 'onClick'");
    target.layoutFindpwd = finder.castView(view, R.id.layout_find, "field 'layoutFindpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reg, "field 'layoutReg' and method 'onClick'");
    target.layoutReg = finder.castView(view, R.id.layout_reg, "field 'layoutReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_complete, "field 'layoutComplete' and method 'onClick'");
    target.layoutComplete = finder.castView(view, R.id.layout_complete, "field 'layoutComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields of the password-recovery panel. Only the get-code button and the submit button
    // receive listeners; the text fields are read when those are tapped.
    view = finder.findRequiredView(source, R.id.etPhone_find, "field 'etPhone_find'");
    target.etPhone_find = finder.castView(view, R.id.etPhone_find, "field 'etPhone_find'");
    view = finder.findRequiredView(source, R.id.etAuthCode_find, "field 'etCode_find'");
    target.etCode_find = finder.castView(view, R.id.etAuthCode_find, "field 'etCode_find'");
    view = finder.findRequiredView(source, R.id.etPwd_find, "field 'etPwd_find'");
    target.etPwd_find = finder.castView(view, R.id.etPwd_find, "field 'etPwd_find'");
    view = finder.findRequiredView(source, R.id.btnGetCode_find, "field 'txtCode_find' and method 'onClick'");
    target.txtCode_find = finder.castView(view, R.id.btnGetCode_find, "field 'txtCode_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_find, "field 'btnFind_find' and method 'onClick'");
    target.btnFind_find = finder.castView(view, R.id.btn_find, "field 'btnFind_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Registration panel fields. regPhoneLine is bound so the activity can hide the phone row when
    // the panel is reused for binding a phone number.
    view = finder.findRequiredView(source, R.id.regPhoneLine, "field 'regPhoneLine'");
    target.regPhoneLine = finder.castView(view, R.id.regPhoneLine, "field 'regPhoneLine'");
    view = finder.findRequiredView(source, R.id.etPhone_reg, "field 'etPhone_reg'");
    target.etPhone_reg = finder.castView(view, R.id.etPhone_reg, "field 'etPhone_reg'");
    view = finder.findRequiredView(source, R.id.etAuthCode_reg, "field 'etCode_reg'");
    target.etCode_reg = finder.castView(view, R.id.etAuthCode_reg, "field 'etCode_reg'");
    view = finder.findRequiredView(source, R.id.etPwd_reg, "field 'etPwd_reg'");
    target.etPwd_reg = finder.castView(view, R.id.etPwd_reg, "field 'etPwd_reg'");
    view = finder.findRequiredView(source, R.id.etInvite_reg, "field 'etInvite_reg'");
    target.etInvite_reg = finder.castView(view, R.id.etInvite_reg, "field 'etInvite_reg'");
    view = finder.findRequiredView(source, R.id.btnGetCode_reg, "field 'txtCode_reg' and method 'onClick'");
    target.txtCode_reg = finder.castView(view, R.id.btnGetCode_reg, "field 'txtCode_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext_reg, "field 'btnReg_reg' and method 'onClick'");
    target.btnReg_reg = finder.castView(view, R.id.btnNext_reg, "field 'btnReg_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Profile-completion panel. The sex images have no listeners here because the switch listener
    // set in LoginActivity.initView swaps their images.
    view = finder.findRequiredView(source, R.id.etNickname_complete, "field 'etNickName_co'");
    target.etNickName_co = finder.castView(view, R.id.etNickname_complete, "field 'etNickName_co'");
    view = finder.findRequiredView(source, R.id.txtSex_complete, "field 'txtSex'");
    target.txtSex = finder.castView(view, R.id.txtSex_complete, "field 'txtSex'");
    view = finder.findRequiredView(source, R.id.imgMale, "field 'imgMale'");
    target.imgMale = finder.castView(view, R.id.imgMale, "field 'imgMale'");
    view = finder.findRequiredView(source, R.id.imgFemale, "field 'imgFemale'");
    target.imgFemale = finder.castView(view, R.id.imgFemale, "field 'imgFemale'");
    // castView casts to the declared field type, so a view of any other class at switchButton1
    // fails here instead of at first use.
    view = finder.findRequiredView(source, R.id.switchButton1, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switchButton1, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.etAddress_complete, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.etAddress_complete, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.cityView, "field 'cityView' and method 'onClick'");
    target.cityView = finder.castView(view, R.id.cityView, "field 'cityView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOver_complete, "field 'btnOver_co' and method 'onClick'");
    target.btnOver_co = finder.castView(view, R.id.btnOver_complete, "field 'btnOver_co'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Phone-check and code-entry panels used when a WeChat sign-in still needs a phone number.
    view = finder.findRequiredView(source, R.id.layout_checkphone, "field 'layoutCheckPhone'");
    target.layoutCheckPhone = finder.castView(view, R.id.layout_checkphone, "field 'layoutCheckPhone'");
    view = finder.findRequiredView(source, R.id.etCheckPhone, "field 'etCheckPhone'");
    target.etCheckPhone = finder.castView(view, R.id.etCheckPhone, "field 'etCheckPhone'");
    // include_getcode is cast to RelativeLayout, so the root of the included layout must be a
    // RelativeLayout carrying this id.
    view = finder.findRequiredView(source, R.id.include_getcode, "field 'layoutGetCode'");
    target.layoutGetCode = finder.castView(view, R.id.include_getcode, "field 'layoutGetCode'");
    view = finder.findRequiredView(source, R.id.etAuthCode_bind, "field 'etAuthCodeBind'");
    target.etAuthCodeBind = finder.castView(view, R.id.etAuthCode_bind, "field 'etAuthCodeBind'");
    view = finder.findRequiredView(source, R.id.btnGetCode_bind, "field 'btnGetCodeBind' and method 'onClick'");
    target.btnGetCodeBind = finder.castView(view, R.id.btnGetCode_bind, "field 'btnGetCodeBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, ids are bound for clicks only. No field is stored, so unbind has nothing to
    // clear for these views.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnReg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // wechat and qq use the same forwarding listener; what each tap does is decided entirely by
    // the cases in onClick.
    view = finder.findRequiredView(source, R.id.wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtXieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext_checkphone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer references these views. The
   * click listeners set in bind stay on the views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.txtTitle = null;
    target.backView = null;
    target.txtBack = null;
    target.imgBack = null;
    target.txtToReg = null;
    target.layoutLogin = null;
    target.layoutFindpwd = null;
    target.layoutReg = null;
    target.layoutComplete = null;
    target.etPhone_find = null;
    target.etCode_find = null;
    target.etPwd_find = null;
    target.txtCode_find = null;
    target.btnFind_find = null;
    target.regPhoneLine = null;
    target.etPhone_reg = null;
    target.etCode_reg = null;
    target.etPwd_reg = null;
    target.etInvite_reg = null;
    target.txtCode_reg = null;
    target.btnReg_reg = null;
    target.etNickName_co = null;
    target.txtSex = null;
    target.imgMale = null;
    target.imgFemale = null;
    target.switchButton = null;
    target.txtAddress = null;
    target.cityView = null;
    target.btnOver_co = null;
    target.layoutCheckPhone = null;
    target.etCheckPhone = null;
    target.layoutGetCode = null;
    target.etAuthCodeBind = null;
    target.btnGetCodeBind = null;
  }
}
