// Stand-in for the host program: a client's session and its reports.
package com.taltevex.clientmanager.model;

import com.taltevex.clientmanager.reports.TabularReport;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private final Client client;
    private final List<TabularReport> reports = new ArrayList<>();

    public Session(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public void addReport(TabularReport report) {
        reports.add(report);
    }

    public List<TabularReport> getReports() {
        return reports;
    }
}
