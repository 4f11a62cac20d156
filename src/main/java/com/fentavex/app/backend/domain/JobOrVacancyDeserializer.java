/*
 * Turns a JSON job into a Job and accepts two shapes: a wrapper with the vacancy under vacancyDto
 * and matchType and viewStatus beside it, or the bare vacancy object. Each field is read through
 * optionalObject, which walks a chain of keys and yields JsonNull when anything is missing.
 * optionalString and optionalInt turn JsonNull into "" and -1. deserialize then maps these to null
 * enums, a null date, a -1 id or a quota of 100.
 */
package com.fentavex.app.backend.domain;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class JobOrVacancyDeserializer implements JsonDeserializer<Job> {

    /**
     * No seconds and no zone in the pattern, so the device default time zone applies. Text after
     * the minutes is ignored, because parse reads from the start without needing to consume the
     * whole string.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

    @Override
    public Job deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        final JsonObject jobObject = json.getAsJsonObject();
        final Job job = new Job();
        final JsonObject vacancyObject;

        // Only the wrapper shape carries matchType and viewStatus; in the bare shape both stay
        // null.
        if (jobObject.has("vacancyDto")) {
            vacancyObject = jobObject.getAsJsonObject("vacancyDto");

            final String matchType = optionalString(jobObject, "matchType");

            // An empty string means missing, so the enum stays null. A non-empty unknown name
            // makes valueOf throw IllegalArgumentException and aborts the whole parse.
            if (!TextUtils.isEmpty(matchType)) {
                job.matchType = MatchType.valueOf(matchType);
            }

            final String viewStatus = optionalString(jobObject, "viewStatus");

            if (!TextUtils.isEmpty(viewStatus)) {
                job.viewStatus = ViewStatus.valueOf(viewStatus);
            }
        }
        else {
            vacancyObject = jobObject;
        }

        job.city = optionalString(vacancyObject, "city");
        // Follows company, then ident. A plain string company is returned at the first step, while
        // an object company is descended into and its ident read, so {company:{ident:X}} gives X.
        job.company = optionalString(vacancyObject, "company", "ident");
        job.jobTitle = optionalString(vacancyObject, "jobTitle");
        // A missing id becomes -1.
        job.id = optionalInt(vacancyObject, "id");
        job.jobDescription = optionalString(vacancyObject, "jobDescription");
        // Null when fetchTime is missing, because "" fails to parse.
        job.fetchTime = optionalDate(vacancyObject, "fetchTime");

        final String vacancyTypeString = optionalString(vacancyObject, "vacancyType");

        if (!TextUtils.isEmpty(vacancyTypeString)) {
            job.vacancyType = Job.VacancyType.valueOf(vacancyTypeString);
        }

        job.url = optionalString(vacancyObject, "url");

        // Work quota min and max are optional.

        final int workQuotaMin = optionalInt(vacancyObject, "workQuotaMin");

        // Missing or negative quotas become 100, so with both absent getWorkQuota shows 100%.
        job.workQuotaMin = workQuotaMin < 0 ? 100 : workQuotaMin;

        final int workQuotaMax = optionalInt(vacancyObject, "workQuotaMax");

        job.workQuotaMax = workQuotaMax < 0 ? 100 : workQuotaMax;

        return job;
    }

    private Date optionalDate(JsonObject object, String... nestedField) {
        final String dateString = optionalString(object, nestedField);
        final Date date;

        try {
            date = DATE_FORMAT.parse(dateString);
        }
        catch (ParseException e) {
            Timber.d("Unexpected date format.");

            // If no date could be parsed, we return null.

            return null;
        }

        return date;
    }

    private int optionalInt(JsonObject object, String... nestedField) {
        final JsonElement element = optionalObject(object, nestedField);

        // JsonNull maps to -1; a non-numeric string primitive makes getAsInt throw.
        return element.isJsonNull() ? -1 : element.getAsInt();
    }

    private String optionalString(JsonObject object, String... nestedField) {
        final JsonElement element = optionalObject(object, nestedField);

        return element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Optionally gets the object defined by <code>nestedField</code> if it exists.
     * If not the <code>JsonNull</code> object is returned.
     *
     * @param object      json object to check.
     * @param nestedField any number of string identifiers which refer to a nested json object.
     * @return <code>JsonNull</code> if the object does not exist, otherwise the existing object.
     */
    private JsonElement optionalObject(JsonObject object, String... nestedField) {
        // Each key is looked up in the current object. Absent gives JsonNull; null or a primitive
        // ends the walk at once, even if keys remain; an object becomes the next level. Ending on
        // an object also gives JsonNull, so callers only ever get a primitive or JsonNull.
        JsonObject tempObject = object;

        for (int i = 0; i < nestedField.length; ++i) {
            final JsonElement tempElement = tempObject.get(nestedField[i]);

            if (tempElement == null) {
                return JsonNull.INSTANCE;
            }

            if (tempElement.isJsonNull()) {
                return tempElement;
            }

            if (tempElement.isJsonPrimitive()) {
                return tempElement;
            }

            if (tempElement.isJsonObject()) {
                tempObject = tempElement.getAsJsonObject();
            }
        }

        return JsonNull.INSTANCE;
    }
}
