/*
 * Callback requesting a details page change, giving the page, the child position, the response
 * model and a move flag.
 */
package com.Prilano.OnDemand.common.view.listener;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public interface OnChangeDetailsPageRequestListener {
    void onChangeDetailsPageRequested(int selectedPage, int childPosition, ResponseModel responseModel, boolean moveToPage);

}
