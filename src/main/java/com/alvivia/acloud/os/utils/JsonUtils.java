/*
 * Converts between JSON and Java objects with one shared Jackson ObjectMapper. configureMapper
 * runs before each read or write so that fields of any visibility are used and unknown properties
 * are ignored. The table helpers read a JSON array of string arrays whose first row holds column
 * names, and turn each later row into a ContentValues with empty strings stored as null. Parse and
 * write failures are printed and returned as null rather than thrown.
 */
package com.alvivia.acloud.os.utils;

import android.content.ContentValues;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public final class JsonUtils {
    /**
     * Shared by every call; configureMapper recreates it if it is null and reapplies the same
     * settings on each use.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    public static String toJson(final Object entity) {
        configureMapper();
        StringWriter writer = new StringWriter();
        try {
            mapper.writeValue(writer, entity);
            return writer.toString();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the write failed; the stack trace has already been printed.
        return null;
    }

    public static List parseTable(final String json) {
        // A blank input, a parse failure and an outer array with no rows all give null, so callers
        // cannot tell them apart.
        if (HtmlTextUtils.isBlank(json)) {
            return null;
        } else {
            String[][] table = fromJson(json, String[][].class);
            if (table == null || table.length == 0) {
                return null;
            }
            return toContentValuesList(table);
        }
    }

    public static List parseList(String json, Class entityClass) {
        List list = null;
        // Only null and "" return early; whitespace-only text goes to Jackson, fails to parse and
        // also yields null.
        if (json == null || "".equals(json)) {
            return list;
        } else {
            configureMapper();
            try {
                // Builds List<entityClass>, so Jackson creates entityClass elements instead of
                // generic maps.
                JavaType type = JsonUtils.listType(List.class, entityClass);
                list = mapper.readValue(json, type);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * 从一个JSON数组文档中解析出指定字段列表
     * 
     * @param json
     *            Json字符串
     * @param colNames
     *            关注列表
     * @return ContentValues列表
     */
    public static List parseTableColumns(final String json, final String[] colNames) {
        // Unlike parseTable, every early exit returns this empty list, never null.
        List result = new ArrayList();
        if (HtmlTextUtils.isBlank(json) || HtmlTextUtils.isEmptyArray(colNames)) {
            return result;
        }

        // Used as a set of wanted column names; duplicate names collapse into one key.
        final Map visibleMap = new HashMap();
        for (String key : colNames) {
            visibleMap.put(key, key);
        }

        String[][] table = fromJson(json, String[][].class);
        if (table == null || table.length == 0) {
            return result;
        }
        String[] columns = table[0];

        int rows = table.length;
        int cols = columns.length;
        for (int i = 1; i < rows; ++i) { // 跳过columns
            final ContentValues values = new ContentValues();
            for (int j = 0; j < cols; ++j) { // 解析每一行
                // Example: header ["id","name","age"] with colNames {"id","age"} turns row
                // ["7","x","30"] into {id="7", age="30"}.
                if (!visibleMap.containsKey(columns[j])) { // 跳过不关注的列
                    continue;
                }
                // Each data row needs at least as many cells as the header; extra cells are
                // ignored, and "" is stored as an explicit null.
                values.put(columns[j], "".equals(table[i][j]) ? null : table[i][j]);
            }
            result.add(values);
        }

        return result;
    }

    /**
     * 转换existingTable成contentValues列表
     * 
     * @param existingTable
     *            首行为列名的表格
     * @return ContentValues列表
     */
    public static List toContentValuesList(String[][] existingTable) {
        // The table must be non-null with at least one row; a header-only table gives an empty
        // list.
        String[] columns = existingTable[0];
        List result = new ArrayList();
        final int rows = existingTable.length;
        final int cols = columns.length;
        for (int i = 1; i < rows; ++i) { // 跳过columns
            final ContentValues values = new ContentValues();
            for (int j = 0; j < cols; ++j) { // 解析每一行
                // Every header column is kept; for example, row ["", "5"] under ["a","b"] becomes
                // {a=null, b="5"}.
                values.put(columns[j], "".equals(existingTable[i][j]) ? null : existingTable[i][j]);
            }
            result.add(values);
        }
        return result;
    }

    public static JavaType listType(Class listType, Class... valueType) {
        // For example, listType(List.class, Foo.class) describes List<Foo> for readValue.
        return mapper.getTypeFactory().constructParametricType(listType, valueType);
    }

    private static void configureMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        // With field visibility ANY, private fields are read and written without getters or
        // setters.
        mapper.setVisibility(JsonMethod.FIELD, Visibility.ANY);
        // JSON properties with no matching field are skipped instead of failing the whole parse.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static <T> T fromJson(String json, Class<T> entityClass) {
        T entity = null;
        // Null or "" returns null without touching the mapper; any exception from readValue also
        // ends in null.
        if (json == null || "".equals(json)) {
            return entity;
        } else {
            configureMapper();
            try {
                entity = mapper.readValue(json, entityClass);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entity;
        }

    }

}
