/*
 * Base for the show-all models. It carries a key, a title and an inner-title flag. Subclasses take
 * a typed response through createResponseModel, hand it back from getNextResponseModel, and route
 * themselves to a visitor.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class ShowAllResponseModel<RES> extends ResponseModel {

    protected String key;
    protected String title;
    protected boolean shouldShowInnerTitle;

    /**
     * A mutable static field shared by every subclass, and nothing in this class assigns it.
     */
    public static ShowAllResponseModel EMPTY;

    public ShowAllResponseModel(String key, String title, boolean showInnerTitle) {

        this.key = key;
        this.title = title;
        this.shouldShowInnerTitle = showInnerTitle;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean shouldShowInnerTitle() {
        return shouldShowInnerTitle;
    }

    /**
     * Each subclass calls the visitor overload for its own type, so callers can branch without
     * instanceof checks.
     */
    public abstract <R> R accept(ShowAllResponseModelVisitor<R> visitor);

    public abstract void createResponseModel(RES responseModel);

    public abstract RES getNextResponseModel();
}
