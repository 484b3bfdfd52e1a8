/*
 * Converts lists element by element: mapList calls the subclass's map on each item and returns a
 * new list in the same order.
 */
package com.Prilano.OnDemand.domain.data;

import java.util.ArrayList;
import java.util.List;

public abstract class Mapper<M, RM> {

    public List<RM> mapList(final List<M> mList) {
        final List<RM> retList = new ArrayList<RM>(mList.size());
        for (M mObj : mList) {
            retList.add(map(mObj));
        }
        return retList;
    }

    protected abstract RM map(M mObj);
}
