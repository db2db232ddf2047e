/*
 * Mutable list filter: status defaults to FULL, while the station and date ranges stay null until
 * set.
 */
package com.talbera.weipeilogistics.trackBill;

import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.DistrictRange;
import com.talbera.logisticscore.domain.status.TrackBillStatus;

public class Filter {
    public TrackBillStatus mStatus = TrackBillStatus.FULL;
    public DistrictRange mStationRange;
    public DateRange dateRange;
}
