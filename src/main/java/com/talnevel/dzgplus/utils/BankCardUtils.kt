/*
 * Formats bank card data for display. Card numbers are cut or masked down to their last four
 * characters. Full bank names are mapped to short names through two parallel string-array
 * resources. A card background drawable is picked from keywords found in the bank name.
 */
package com.talnevel.dzgplus.utils

import com.talnevel.dzgplus.global.DzgPlusApplication
import com.talnevel.jsdplus.R

object BankCardUtils {

    /**
     * Returns the final four characters, e.g. "1234567890" gives "7890", and null gives an empty
     * string; a non-null number is expected to have at least four characters.
     */
    fun lastFour(cardNo: String?): String {
        return cardNo?.substring(cardNo.length - 4) ?: ""
    }

    fun maskCardNumber(cardNo: String?): String {
        // The prefix is fixed, so "1234567890" is shown as "**** 7890" whatever the real length.
        return if (cardNo == null) "" else "**** " + lastFour(cardNo)
    }

    fun toShortBankName(bankName: String?): String {
        if (bankName == null) return ""
        // The two arrays are parallel: index i of ShortName belongs to index i of FullName, so
        // both must keep the same order and FullName must be at least as long.
        val shortName: Array<String> = DzgPlusApplication.getAppContext().getResources().getStringArray(R.array.ShortName)
        val fullName: Array<String> = DzgPlusApplication.getAppContext().getResources().getStringArray(R.array.FullName)
        shortName.indices.forEach { i->
            if (bankName == fullName[i]){
                return shortName[i]
            }
        }
        // With no exact, case-sensitive match, the full name is returned unchanged.
        return bankName
    }

    // Picks the card background colour by matching keywords in the bank name; blue when nothing matches
    fun getBankCardBackground(bankName: String): Int {
        // Branches are tested top to bottom and the first true one wins, so a name with keywords
        // from both the blue and red lists gets blue.
        return when {
            bankName.contains("浦发")
                    || bankName.contains("建设")
                    || bankName.contains("交通")
                    || bankName.contains("民生")
                    || bankName.contains("上海银行")
                    || bankName.contains("兴业")
                    || bankName.contains("花旗")
                    || bankName.contains("发展")
                    || bankName.contains("上海") -> R.drawable.bg_card_blue
            bankName.contains("平安")
                    || bankName.contains("渣打")
                    || bankName.contains("邮政")
                    || bankName.contains("农业") -> R.drawable.bg_card_green
            bankName.contains("招商")
                    || bankName.contains("中信")
                    || bankName.contains("工商")
                    || bankName.contains("华夏")
                    || bankName.contains("北京")
                    || bankName.contains("广发")
                    || bankName.contains("光大")
                    || bankName.contains("上海农商") -> R.drawable.bg_card_red
            else -> R.drawable.bg_card_blue
        }
    }

}
