package com.talbera.logisticscore.domain;

import java.io.Serializable;

/**
 * The "parameters" object of a WeChat pay response. Nothing in this tree reads a member of it
 * yet; it is only handed on whole, so no fields are declared.
 */
public class WXPayParameters implements Serializable {
}
