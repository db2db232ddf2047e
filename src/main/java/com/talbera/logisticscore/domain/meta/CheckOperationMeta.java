package com.talbera.logisticscore.domain.meta;

import java.io.Serializable;

/**
 * 审核操作返回的meta
 */
public class CheckOperationMeta implements Serializable {
}
