// Stand-in for the host program: a report of rows of named number columns.
package com.taltevex.clientmanager.reports;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabularReport {
    private final List<Map<String, Double>> rows = new ArrayList<>();
    private String summary;

    public void addRow(Map<String, Double> row) {
        rows.add(row);
    }

    public double computeAverage(String column) {
        return rows.stream().mapToDouble(r -> r.get(column)).average().orElse(0);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
