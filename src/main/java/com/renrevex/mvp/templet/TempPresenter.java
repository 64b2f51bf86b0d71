/*
 * Concrete presenter that adds nothing to the template's abstract presenter.
 */
package com.renrevex.mvp.templet;

public class TempPresenter extends TempConstract.Presenter {
}
