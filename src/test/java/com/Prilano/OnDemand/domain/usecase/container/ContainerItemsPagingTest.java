/*
 * Drives the container-items use case through two calls against a fake gateway. The locator builds
 * the use case from fake app dependencies configured with just that gateway. The first call asks
 * for page 1, and the second passes back the request carried by the first response. The gateway's
 * answer records each page number it is asked for, so the test checks both the shape of each
 * response and the order of the gateway calls.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.SeriesContainerBuilder;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A container's items are fetched page by page from the container gateway: a page before the
 * last hands back the request for the next one, and the last page ends the paging.
 */
public class ContainerItemsPagingTest {

    /**
     * Every item gets the null series id and differs only by title; the test checks counts, not
     * which titles come back.
     */
    private static ContainerItem series(String title) {
        SeriesContainerBuilder builder = new SeriesContainerBuilder();
        builder.seriesId = SeriesId.NULL;
        builder.title = title;
        return builder.build();
    }

    @Test
    public void pagesThroughTheGatewaysResultsAndStopsAtTheLastPage() {
        final List<Integer> requestedPages = new ArrayList<>();
        ContainerGateway gateway = Fakes.fake(ContainerGateway.class, Collections.singletonMap("getContainerItems",
                new Fakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        // The page number is the gateway call's second argument; recording it lets
                        // the final assertion compare the pages actually requested.
                        int page = (Integer) args[1];
                        requestedPages.add(page);
                        // Two pages: the first holds two series, the last one.
                        return page == 1 ? new Page<>(1, Arrays.asList(series("A"), series("B")), 3, 2)
                                : new Page<>(2, Collections.singletonList(series("C")), 3, 2);
                    }
                }));
        GetContainerItemsUseCase useCase = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class,
                Collections.singletonMap("getContainerGateway", gateway))).locate(GetContainerItemsUseCase.class);

        // The request's page number, 1, is what reaches the gateway, so the fake answers with its
        // two-series page.
        GetContainerItemsResponseModel first = useCase.fetchItems(new GetPaginatedContainerItemsRequestModel(
                "rail", 1, 2, GetPaginatedElementsRequestModel.SortBy.NONE, ContainerResourceType.SERIES));
        // The cast throws ClassCastException if the use case treats page 1 as the last page, so
        // the cast itself is part of the check.
        GetNonLastPaginatedContainerItemsValidResponseModel notLast = (GetNonLastPaginatedContainerItemsValidResponseModel) first;
        assertEquals(2, notLast.getItems().size());
        // lastPage holds the request for the following page, not the page just read, so it must
        // carry page 2.
        assertEquals(2, notLast.lastPage.page);

        // Passing that request back drives the second gateway call; the fake answers page 2 with a
        // single series, reported as the last page.
        GetContainerItemsResponseModel last = useCase.fetchItems(notLast.lastPage);
        assertEquals(1, ((GetLastPaginatedContainerItemsResponseModel) last).elements.size());
        // Exactly two gateway calls, in this order, show the use case neither re-fetches page 1
        // nor asks past page 2.
        assertEquals(Arrays.asList(1, 2), requestedPages);
    }
}
