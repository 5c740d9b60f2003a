/*
 * Writes a list of intakes as CSV to a file in the app's external files directory. It writes a
 * header row from Intake.getColumnNames, then one row per intake from toCsvRow, and returns how
 * many data rows it wrote, not counting the header.
 */
package com.milenex.export;

import android.content.Context;

import au.com.bytecode.opencsv.CSVWriter;

import com.milenex.model.Intake;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CsvExporter {

    public static int exportIntakes(Context ctx, List<Intake> intakes, String filename) throws IOException {
        File appDir = ctx.getExternalFilesDir(null);
        int exportedCount = 0;
        File f = new File(appDir, filename);
        FileWriter fWriter = new FileWriter(f);
        CSVWriter writer = new CSVWriter(fWriter);
        try {
            String[] columnNames = Intake.getColumnNames();
            writer.writeNext(columnNames);
            for (Intake intake: intakes) {
                String[] row = intake.toCsvRow();
                writer.writeNext(row);
                exportedCount++;
            }
        } finally {
            // Closing the CSVWriter in finally also flushes and closes the wrapped FileWriter,
            // even when writing a row throws.
            writer.close();
        }
        return exportedCount;
    }

}
