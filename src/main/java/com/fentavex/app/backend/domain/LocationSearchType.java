/*
 * Two ways to search by location: by region or by radius.
 */
package com.fentavex.app.backend.domain;

import java.io.Serializable;

public enum LocationSearchType implements Serializable {
    REGION,
    RADIUS
}
