/*
 * Pretty-prints JSON by scanning characters, not by parsing. Braces and brackets open or close a
 * two-space indent level, commas start a new line, and quoted strings are copied untouched.
 * Whitespace already in the input is copied as well, and nothing is validated, so unbalanced input
 * is still printed.
 */
package com.prinotix.turn.util;

public class JsonFormatter {

    // JSON格式化缩进，2个空格为一个缩进
    private final static String INDENT = "  ";

    // 格式化
    public static String formatJson(String json) {
        try {
            // e.g. {"a":[1,2]} becomes six lines: "{", two spaces and "a":[, four spaces and 1,
            // four spaces and 2, two spaces and ], then }. A null json throws inside the try and
            // is returned as null.
            char[] arr = json.toCharArray();
            StringBuilder buffer = new StringBuilder();
            // 缩进层数
            int gapCount = 0;
            for (int i = 0; i < arr.length; i++) {

                // 当遇到双引号开头的字符串时，这个字符串是不需要解析的
                if (arr[i] == '"') {
                    buffer.append(arr[i]);
                    while (++i < arr.length) {
                        // The string ends only where an even number of backslashes precede the
                        // quote: in "a\"b" the middle quote has one and is copied, while in "a\\"
                        // the last quote has two and closes the string.
                        if (arr[i] == '"' && isEscaped(arr, i - 1)) {
                            buffer.append(arr[i]);
                            break;
                        }
                        buffer.append(arr[i]);
                    }
                    continue;
                }

                if (arr[i] == ',') {
                    buffer.append(',');
                    // 另起一行
                    buffer.append('\n');
                    // 换行后是当前JSON结构的缩进
                    buffer.append(indentString(gapCount));

                    continue;
                }

                if (arr[i] == '{' || arr[i] == '[') {
                    // 遇到左花/中括号，缩进层数增加，然后添加换行和缩进
                    gapCount++;
                    buffer.append(arr[i]);
                    buffer.append('\n');
                    buffer.append(indentString(gapCount));

                    continue;
                }
                if (arr[i] == '}' || arr[i] == ']') {
                    // 遇到右花/中括号，缩进层数减少，然后添加换行和缩进
                    gapCount--;
                    buffer.append('\n');
                    buffer.append(indentString(gapCount));
                    buffer.append(arr[i]);

                    continue;
                }

                // 普通字符
                buffer.append(arr[i]);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    // 添加indent
    private static String indentString(int indentNum) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < indentNum; i++) {
            buffer.append(INDENT);
        }
        return buffer.toString();
    }

    // 判断左边的“\”有几个，一个表示转义，两个表示字符串中含有一个"\"字符，而不是转义字符，以此类推；个数为偶数时返回true，即引号未被转义
    private static boolean isEscaped(char[] arr, int i) {
        int count = 0;
        while (i > -1) {
            if (arr[i--] == '\\') {
                count++;
            } else {
                return count % 2 == 0;
            }
        }
        return count % 2 == 0;
    }

}
