/*
 * Period over which scores are grouped; None stands for no grouping.
 */
package com.veldevan.portalapiclient.models;

public enum ScoreInterval {
    Daily,
    Weekly,
    Monthly,
    None
}
