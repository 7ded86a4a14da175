/*
 * Gson type token whose getType() lets Gson build a List of Cell from a JSON array of countries.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Cell;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<Cell> type argument visible to Gson at runtime.
 */
final class CountryCellListToken extends TypeToken<List<Cell>> {
    CountryCellListToken(ServerApi serverApi) {
    }
}
