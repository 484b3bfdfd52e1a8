/*
 * Visitor over the favorite events; each accept override shown calls one method here.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public interface ReportingVisitor<T> {

    T visitSeries(SeriesReportingEvent seriesReporting);

    T visitMovie(MovieReportingEvent movieReporting);
}
