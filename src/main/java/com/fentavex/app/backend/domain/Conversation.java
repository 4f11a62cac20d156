/*
 * Holds one chat conversation as raw strings and turns them into typed values on demand.
 * inviteStatus and type are kept as enum names and parsed with valueOf on each call, so
 * isAccepted, needsAcceptance and the enum getters need them to hold exact constant names.
 * updateTime is parsed lazily into a Date, with epoch zero as the fallback. Participant also
 * implements Serializable, so the participants list can be serialized along with the conversation.
 */
package com.fentavex.app.backend.domain;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Conversation implements Serializable {

    /**
     * The pattern ends in Z, which parses a numeric offset such as +0100 but not a literal Z. This
     * shared instance is used only by getUpdateTimeAsDate.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat UPDATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    private List<Participant> participants;
    private String externalConversationId;
    private String externalConversationIdShort;
    private String inviteStatus;
    private long vacancyId;
    private String companyName;
    private String jobTitle;
    private String type;
    private String updateTime;
    private String initialMessage;

    public List<Participant> getParticipants() {
        return participants;
    }

    public String getExternalConversationId() {
        return externalConversationId;
    }

    @SuppressWarnings("unused")
    public String getExternalConversationIdShort() {
        return externalConversationIdShort;
    }

    @SuppressWarnings("unused")
    public long getVacancyId() {
        return vacancyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getType() {
        return type;
    }

    /**
     * Never returns null: an updateTime that is null, empty or unparsable yields new Date(0L), the
     * epoch, which is earlier than any time after it.
     */
    public Date getUpdateTimeAsDate() {
        Date updateTimeAsDate;
        if (!TextUtils.isEmpty(updateTime)) {
            try {
                // A UTC suffix Z is rewritten to +0000 so that the Z pattern letter accepts it;
                // for example, a value ending in .123Z becomes .123+0000.
                updateTimeAsDate = UPDATE_TIME_FORMAT.parse(updateTime.replace("Z", "+0000"));
            }
            catch (ParseException e) {
                updateTimeAsDate = new Date(0L);
            }
        }
        else {
            updateTimeAsDate = new Date(0L);
        }

        return updateTimeAsDate;
    }

    public String getInitialMessage() {
        return initialMessage;
    }

    public boolean isAccepted() {
        return getInviteStatus() == InviteStatus.ACCEPTED;
    }

    /**
     * True only for an invitation still in SENT on an incoming IN conversation; an OUT
     * conversation in SENT returns false.
     */
    public boolean needsAcceptance() {
        return getInviteStatus() == InviteStatus.SENT && getConversationType() == ConversationType.IN;
    }

    /**
     * valueOf needs the exact constant name: a null inviteStatus throws NullPointerException, and
     * an unknown name throws IllegalArgumentException.
     */
    public InviteStatus getInviteStatus() {
        return InviteStatus.valueOf(inviteStatus);
    }

    /**
     * Stores the constant name so that getInviteStatus can read it back; a null argument throws
     * NullPointerException at name().
     */
    public void setInviteStatus(InviteStatus inviteStatus) {
        this.inviteStatus = inviteStatus.name();
    }

    /**
     * The same valueOf rules as in getInviteStatus apply to type.
     */
    public ConversationType getConversationType() {
        return ConversationType.valueOf(type);
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "participants=" + participants +
                ", externalConversationId='" + externalConversationId + '\'' +
                ", externalConversationIdShort='" + externalConversationIdShort + '\'' +
                ", inviteStatus='" + inviteStatus + '\'' +
                ", vacancyId=" + vacancyId +
                ", companyName='" + companyName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", type='" + type + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", initialMessage='" + initialMessage + '\'' +
                '}';
    }
}
