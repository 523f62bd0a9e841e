package com.veldevan.viper.utils

import java.io.File
import java.io.IOException
import java.io.Writer

object CSVUtils {
    private const val DEFAULT_SEPARATOR = '|'

    /**
     * Convert a normal string to a CSV format
     *
     * @param value the string to convert
     * @return the CSV string
     */
    private fun followCSVformat(value: String): String {
        var result = value
        if (result.contains("\"")) {
            // Embedded quotes are doubled, e.g. a"b becomes a""b.
            result = result.replace("\"", "\"\"")
        }
        return result
    }

    /**
     * Write a line in the CSV file
     *
     * @param w             writer
     * @param values        the strings to write
     * @param separators    the separator (uses default if not specified)
     * @param customQuote   a custom quote character
     */
    @JvmOverloads
    @Throws(IOException::class)
    fun writeLine(
        w: Writer, values: List<String?>, separators: Char = DEFAULT_SEPARATOR,
        customQuote: Char = ' '
    ) {
        var first = true
        var separator = separators

        //a blank separator falls back to the default one
        if (separators == ' ') {
            separator = DEFAULT_SEPARATOR
        }
        val sb = StringBuilder()
        for (value in values) {
            if (!first) {
                sb.append(separator)
            }
            // A null value leaves its field empty but keeps the separator, so ["a", null, "b"]
            // becomes a||b.
            if (value != null) {
                if (customQuote == ' ') {
                    sb.append(followCSVformat(value))
                } else {
                    sb.append(customQuote).append(followCSVformat(value)).append(customQuote)
                }
            }
            first = false


        }
        // Lines end with "\n" on every platform, unlike writeNewLine, which uses the system line
        // separator.
        sb.append("\n")
        w.append(sb.toString())
    }

    /**
     * Add a newline in the file
     *
     * @param writer the file writer
     */
    @Throws(IOException::class)
    fun writeNewLine(writer: Writer) {
        writer.write(System.getProperty("line.separator"))
    }

    /**
     * Get the CSV file
     *
     * @return the file
     */
    fun getCsvFile(): File? {
        val file: File = FileUtil.getCsvFile()
        // An existing file is returned as is. A missing parent directory is created first. Null is
        // returned if the directory cannot be made or createNewFile fails or throws.
        return if (file.exists() || (file.parentFile?.let { it.isDirectory || it.mkdirs() } != false &&
                    runCatching { file.createNewFile() }.getOrDefault(false))) file else null
    }
}
