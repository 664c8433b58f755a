/*
 * Formats receipt rows as fixed-width text for USB printing and holds shared printer constants.
 * Each formatUsbBill variant walks the headers in order, fits content[i] to headers[i].length by
 * its alignment, appends it to one growing string, and finally runs deAccent on the whole row. The
 * variants differ only in column separators, in whether an overflowing column pushes later columns
 * to a new line or wraps inside itself, and in whether a newline ends the row. The list helpers
 * and enums give printer type and model names.
 */
package com.zenderio.printer.common

import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import java.text.Normalizer
import java.util.regex.Pattern

class PrinterCommon {
    companion object {
        /**
         * Zero or a negative length gives an empty string because the range is empty; the Right
         * and Center branches below rely on this when content is wider than its column.
         */
        fun addSpace(length: Int): String {
            var res = ""
            for (i in 0 until length) {
                res += " "
            }
            return res
        }

        /**
         * NFD splits each accented letter into a base letter plus combining marks, and the marks
         * are then deleted. Because đ and Đ have no decomposition, they are mapped by hand. Any
         * exception yields an empty string.
         */
        fun deAccent(str: String): String {
            return try {
                var nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD)
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                nfdNormalizedString = pattern.matcher(nfdNormalizedString).replaceAll("")
                nfdNormalizedString = nfdNormalizedString.replace("đ".toRegex(), "d")
                nfdNormalizedString.replace("Đ".toRegex(), "D")
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
        }


        /**
         * content needs at least headers.size entries, and extra entries are ignored; nulls print
         * as empty text. Columns are joined by one space, and the row ends with a newline.
         */
        fun formatUsbBill(content: Array<out String?>, headers: List<EntityBillUSB>): String {
            val content = content.map { it.orEmpty() }
            var res = ""
            for (i in headers.indices) {
                if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Left) {
                    res += "" + content[i] + addSpace(if ((headers[i].length - content[i].length) < 0) 0 else (headers[i].length - content[i].length))
                } else if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Right) {
                    // A negative pad count adds no spaces, so overflowing text prints whole.
                    res += addSpace(headers[i].length - content[i].length) + "${content[i]}"
                } else res += if (content[i].length >= headers[i].length) {
                    content[i]
                } else {
                    // The odd leftover space goes to the right: width 10 and "abc" give 3 spaces
                    // before and 4 after.
                    val space = (headers[i].length - content[i].length) / 2
                    "${addSpace(space)}${content[i]}${addSpace(headers[i].length - content[i].length - space)}"
                }
                if (i < headers.size - 1) {
                    res += " "
                } else {
                    res += ""
                }
                // Only column 0 can push the row down. When its text overflows, the rest of the
                // row continues on a new line indented by its width plus the separator, so width 8
                // with a 12-character name gives a newline and 9 spaces.
                if (i == 0 && content[i].length > headers[0].length) {
                    res += "\n" + addSpace(headers[0].length + 1)
                }
            }
            return PrinterCommon.deAccent(res) + "\n"
        }

        /**
         * Same layout, but the wrapping column is the latest isExpand column seen so far (column 0
         * until one appears), and no newline ends the row.
         */
        fun formatUsbBillNoLine(
            content: Array<out String?>, headers: ArrayList<EntityBillUSB>
        ): String {
            val content = content.map { it.orEmpty() }
            var res = ""
            var index = 0
            for (i in headers.indices) {
                if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Left) {
                    res += "" + content[i] + addSpace(if ((headers[i].length - content[i].length) < 0) 0 else (headers[i].length - content[i].length))
                } else if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Right) {
                    res += addSpace(headers[i].length - content[i].length) + "${content[i]}"
                } else res += if (content[i].length >= headers[i].length) {
                    content[i]
                } else {
                    val space = (headers[i].length - content[i].length) / 2
                    "${addSpace(space)}${content[i]}${addSpace(headers[i].length - content[i].length - space)}"
                }
                if (headers[i].isExpand) {
                    index = i
                }
                if (i < headers.size - 1) {
                    res += " "
                } else {
                    res += ""
                }
                // The indent sums width plus separator for columns 0 through index, so the next
                // column lines up with the row above; widths 4 and 10 with index 1 give 5 + 11 =
                // 16 spaces.
                if (i == index && content[i].length > headers[index].length) {
                    var indent = ""
                    for (j in index downTo 0) {
                        indent += addSpace(headers[j].length + 1)
                    }
                    res += "\n" + indent
                }
            }
            return deAccent(res) + ""
        }

        /**
         * This variant has no separator between columns. Since index starts at -1, nothing wraps
         * before an isExpand column, and the indent sums plain widths without separators.
         */
        fun formatUsbBillNew(
            content: Array<String>, headers: ArrayList<EntityBillUSB>
        ): String {
            var res = ""
            var index = -1
            for (i in headers.indices) {
                if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Left) {
                    res += "" + content[i] + addSpace(if ((headers[i].length - content[i].length) < 0) 0 else (headers[i].length - content[i].length))
                } else if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Right) {
                    res += addSpace(headers[i].length - content[i].length) + "${content[i]}"
                } else res += if (content[i].length >= headers[i].length) {
                    content[i]
                } else {
                    val space = (headers[i].length - content[i].length) / 2
                    "${addSpace(space)}${content[i]}${addSpace(headers[i].length - content[i].length - space)}"
                }
                if (headers[i].isExpand) {
                    index = i
                }
                if (i == index) {
                    res += ""
                    if (content[i].length > headers[index].length) {
                        var indent = ""
                        for (j in index downTo 0) {
                            indent += addSpace(headers[j].length)
                        }
                        res += "\n" + indent
                    }
                }
            }
            return deAccent(res) + ""
        }

        /**
         * Overflowing text wraps inside its own column instead of moving later columns down. There
         * is no separator, and wrapped lines are not padded.
         */
        fun formatUsbBillNext(content: Array<String>, headers: ArrayList<EntityBillUSB>): String {
            var res = ""
            for (i in headers.indices) {
                val lengthContent = content[i].length
                val lengthHeader = headers[i].length
                if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Left) {
                    if (lengthHeader >= lengthContent) {
                        res += content[i] + addSpace(lengthHeader - lengthContent)
                    } else {
                        // Keeps the first width characters and at most 5 more on one new line, and
                        // the rest is dropped, so width 4 and "ABCDEFGHIJK" give "ABCD\nEFGHI".
                        val firstLine = content[i].subSequence(0, lengthHeader)
                        res += "$firstLine" + "\n" + content[i].subSequence(firstLine.length, minOf(firstLine.length + 5, lengthContent))
                    }
                } else if (headers[i].entityAlign == EntityBillUSB.EntityAlign.Right) {
                    if (lengthHeader >= lengthContent) {
                        res += addSpace(lengthHeader - lengthContent) + content[i]
                    } else {
                        var wrapped = content[i].subSequence(0, lengthHeader).toString()
                        // Where the next piece starts in the content; wrapped also holds the line breaks.
                        var start = lengthHeader
                        // lengthContent / lengthHeader + 1 passes always suffice because the first
                        // piece is already taken. Width 4 and "ABCDEFGHIJ" give "ABCD\nEFGH\nIJ",
                        // with the third pass breaking at start 10.
                        for (c in 0..(lengthContent / lengthHeader)) {
                            if (start >= lengthContent) break
                            wrapped += if ((start + lengthHeader) <= lengthContent) {
                                "\n" + content[i].subSequence(start, start + lengthHeader)
                            } else {
                                "\n" + content[i].subSequence(start, lengthContent)
                            }
                            start = minOf(start + lengthHeader, lengthContent)
                        }
                        res += wrapped
                    }
                } else res += if (lengthContent >= lengthHeader) {
                    content[i]
                } else {
                    val space = (lengthHeader - lengthContent) / 2
                    "${addSpace(space)}${content[i]}${addSpace(lengthHeader - lengthContent - space)}"
                }
            }
            return deAccent(res) + ""
        }

        /**
         * Each call returns a new mutable list of PrinterType display strings.
         */
        fun getPrinterAllInOne(): ArrayList<String> {
            val lst = arrayListOf<String>()
            lst.add(PrinterType.ALL_IN_ONE.type)
            return lst
        }

        fun getPrinterBillPrinter(): ArrayList<String> {
            val lst = arrayListOf<String>()
            lst.add(PrinterType.BILL_PRINTER.type)
            return lst
        }

        /**
         * Returns All in one, then Bill Printer; LABEL_PRINTER is left out.
         */
        fun getAllPrinter(): ArrayList<String> {
            val lst = arrayListOf<String>()
            lst.add(PrinterType.ALL_IN_ONE.type)
            lst.add(PrinterType.BILL_PRINTER.type)
            return lst
        }

        enum class BillType {
            ORDER,
            SHIFT_SUMMARY,
            SHIFT_SALES,
        }

        enum class PrinterType(val type: String) {
            ALL_IN_ONE("All in one"), BILL_PRINTER("Bill Printer"), LABEL_PRINTER("Label Printer")
        }

        enum class PrinterModel(val type: String) {
            XPRINTER("Xprinter"), HPRT("HPRT")
        }
    }
}
