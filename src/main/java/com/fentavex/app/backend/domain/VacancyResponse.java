/*
 * Job vacancies from a match query, along with how many matches to show and a message.
 */
package com.fentavex.app.backend.domain;

import java.util.List;

public class VacancyResponse {

    private List<Job> vacancies;
    private int total;
    private int nrOfMatchesToShow;
    private String message;

    public List<Job> getVacancies() {
        return vacancies;
    }

    public int getNrOfMatchesToShow() {
        return nrOfMatchesToShow;
    }

    public String getMessage() {
        return message;
    }
}
