package com.cyvenor.auto.setting.presenter;

import app.mvp.view.Presenter;

import com.cyvenor.auto.setting.contract.AboutContract;

/**
 * 关于页面的presenter层
 */
public class AboutPresenter extends Presenter<AboutContract.View> implements AboutContract.Presenter {
}
