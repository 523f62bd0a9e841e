/*
 * Maps one rule record from JSON through Gson, covering award amounts, badge and achievement texts
 * and images, descriptions, audit stamps and the publish window. Every field has an initializer,
 * so Gson builds the object with the no-argument constructor. Keys absent from the payload
 * therefore keep null, or false for challengeParticipation.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class Rule {
    @SerializedName("Id")
    var id: Int? = null
    @SerializedName("TenantId")
    var tenantId: Int? = null
    @SerializedName("RuleType")
    var ruleType: Int? = null
    @SerializedName("AwardType")
    var awardType: Int? = null
    @SerializedName("AchievementAwardSummary")
    var achievementAwardSummary: String? = null
    @SerializedName("AchievementImageUrl")
    var achievementImageUrl: String? = null
    @SerializedName("AchievementAwardText")
    var achievementAwardText: String? = null
    @SerializedName("ExperiencePointAmount")
    var experiencePointAmount: Int? = null
    @SerializedName("CurrencyAmount")
    var currencyAmount: Int? = null
    @SerializedName("BadgeImageUrl")
    var badgeImageUrl: String? = null
    @SerializedName("BadgeAwardText")
    var badgeAwardText: String? = null
    @SerializedName("BadgeAwardSummary")
    var badgeAwardSummary: String? = null
    @SerializedName("BadgeIncompleteAwardText")
    var badgeIncompleteAwardText: String? = null
    @SerializedName("BadgeIncompleteImageUrl")
    var badgeIncompleteImageUrl: String? = null
    @SerializedName("ChallengeCreator")
    var challengeCreator: String? = null
    @SerializedName("DescriptionFull")
    var descriptionFull: String? = null
    @SerializedName("DescriptionShort")
    var descriptionShort: String? = null
    @SerializedName("RuleGuid")
    var ruleGuid: String? = null
    /**
     * Kept as a plain string, so Gson leaves any JSON inside it unparsed. The payload must send it
     * as a quoted string, since an object here makes Gson throw.
     */
    @SerializedName("RuleJSON")
    var ruleJSON: String? = null
    @SerializedName("RuleName")
    var ruleName: String? = null
    @SerializedName("UserIdCreated")
    var userIdCreated: String? = null
    /**
     * Gson has no built-in Joda DateTime support, so this and the other DateTime fields need a
     * type adapter on the Gson instance to parse.
     */
    @SerializedName("DateCreatedUtc")
    var dateCreatedUtc: DateTime? = null
    @SerializedName("UserIdUpdated")
    var userIdUpdated: String? = null
    @SerializedName("DateUpdatedUtc")
    var dateUpdatedUtc: DateTime? = null
    @SerializedName("PublishUpUtc")
    var publishUpUtc: DateTime? = null
    @SerializedName("PublishDownUtc")
    var publishDownUtc: DateTime? = null
    @SerializedName("Status")
    var status: Int? = null
    /**
     * Unlike the other fields it is non-null, so readers can test it without a null check.
     */
    @SerializedName("ChallengeParticipation")
    var challengeParticipation: Boolean = false
    @SerializedName("AllowIssueCount")
    var allowIssueCount: Int? = null
}
