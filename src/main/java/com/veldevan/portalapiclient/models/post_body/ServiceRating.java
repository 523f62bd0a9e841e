/*
 * Request body rating a service on four categories plus a date.
 */
package com.veldevan.portalapiclient.models.post_body;

public class ServiceRating {
    public String RatingDate;
    public Byte RatingTimeliness;
    public Byte RatingPrice;
    public Byte RatingFriendliness;
    public Byte RatingService;
    /**
     * Copies one value into all four categories; a rating of 4 puts 4 in each.
     */
    public void setRating(Byte rating) {
        this.RatingTimeliness = rating;
        this.RatingPrice = rating;
        this.RatingFriendliness = rating;
        this.RatingService = rating;
    }
}
