/*
 * Turns a smart action string into an ActionDefinition by reading its parts from left to right.
 * parse keeps one position counter and passes it to each extract helper. It then adds the length
 * of the returned ParsingItem to that counter, so the helpers must run in the order the parts
 * appear. A missing part yields a null item and zero length, which leaves the position unchanged.
 */
package com.syrivel.nomad.shared.core.smartaction

class ActionParserImpl : ActionParser {
    /**
     * item is null when the part is missing; length counts every matched character, including
     * separators such as "://", a slash or "#", not only those kept in item.
     */
    data class ParsingItem<out T>(val item: T?, val length: Int)

    internal fun extractScheme(smartaction: String, startIndex: Int): ParsingItem<String> =
        schemeRegex.find(smartaction, startIndex).let { ParsingItem(it?.value, it?.value?.length ?: 0) }

    internal fun extractHost(smartaction: String, startIndex: Int): ParsingItem<String> =
        hostRegex.find(smartaction, startIndex).let { ParsingItem(it?.groupValues?.get(1), it?.value?.length ?: 0) }

    internal fun extractContainer(smartaction: String, startIndex: Int): ParsingItem<String> =
        codeRegex.find(smartaction, startIndex).let { ParsingItem(it?.groupValues?.get(1), it?.value?.length ?: 0) }

    internal fun extractEdition(smartaction: String, startIndex: Int): ParsingItem<String> =
        codeRegex.find(smartaction, startIndex).let { ParsingItem(it?.groupValues?.get(1), it?.value?.length ?: 0) }

    /**
     * Only a word matching a known action code, compared in lower case, counts; an unknown word
     * gives a null item with length 0, so parse can reread that text as a host.
     */
    internal fun extractActionName(smartaction: String, startIndex: Int): ParsingItem<ActionName> =
        nameRegex.find(smartaction, startIndex).let { result ->
            existingActions[result?.groupValues?.get(1)?.lowercase()]?.let { ParsingItem(it, result?.value?.length ?: 0) }
        } ?: ParsingItem(null, 0)

    /**
     * The pattern can match an empty string, which splits to [""] and ends as an empty list;
     * "/a/b" splits to ["", "a", "b"], giving ["a", "b"] with length 4.
     */
    internal fun extractPath(smartaction: String, startIndex: Int): ParsingItem<List<String>> =
        pathRegex.find(smartaction, startIndex)?.let { ParsingItem(it.groupValues[0].split("/").dropWhile { it.isEmpty() }, it.groupValues[0].length) }
            ?: ParsingItem(null, 0)

    internal fun extractParameters(smartaction: String, startIndex: Int): ParsingItem<Map<String, String>> {
        // Parameters are read only when a "?" sits exactly at the current position.
        if (!smartaction.startsWith("?", startIndex)) return ParsingItem(null, 0)

        val parametersMatches = parametersRegex.findAll(smartaction, startIndex + 1)
        // For "?a=1&b=2" the matches "a=1&" and "b=2" give 4 + 3 + 1 for the "?" = 8.
        val parametersLength = parametersMatches.map { it.groupValues[0] }.map { it.length }.sum() + 1

        // Pairs with an empty key or value are dropped yet still counted in the length; for a
        // repeated key toMap keeps the last value.
        val parameters =
            parametersMatches
                .mapNotNull { it.groups as? MatchNamedGroupCollection }
                .map { it["key"]?.value.orEmpty() to it["value"]?.value.orEmpty() }
                .toMap()
                .filter { (key, value) -> key.isNotEmpty() && value.isNotEmpty() }

        return ParsingItem(parameters, parametersLength)
    }

    internal fun extractFragment(smartaction: String, startIndex: Int): ParsingItem<String> =
        fragmentRegex.find(smartaction, startIndex).let { ParsingItem(it?.groupValues?.get(1), it?.value?.length ?: 0) }

    /**
     * Parses "[scheme://][host/container/edition/]action[/path][?parameters][#fragment]".
     * When a scheme is present but directly followed by a known action, host, container and edition are skipped.
     */
    override fun parse(smartaction: String): Result<ActionDefinition> {
        var position = 0

        val scheme = extractScheme(smartaction, position).also { position += it.length }
        val host: String?
        var actionName: ActionName?
        val edition: String?
        val container: String?

        if (scheme.item != null) {
            actionName = extractActionName(smartaction, position).also { position += it.length }.item
            if (actionName == null) {
                host = extractHost(smartaction, position).also { position += it.length }.item
                // The container is read before the edition; both use the same pattern, so only their
                // order tells them apart.
                container = extractContainer(smartaction, position).also { position += it.length }.item
                edition = extractEdition(smartaction, position).also { position += it.length }.item
                actionName = extractActionName(smartaction, position).also { position += it.length }.item
            } else {
                host = null
                edition = null
                container = null
            }
        } else {
            host = null
            edition = null
            container = null
            actionName = extractActionName(smartaction, position).also { position += it.length }.item
        }
        val path = extractPath(smartaction, position).also { position += it.length }.item
        val parameters = extractParameters(smartaction, position).also { position += it.length }.item
        val fragment = extractFragment(smartaction, position).also { position += it.length }.item

        // Missing parts stay null and the result is always a success.
        return Result.success(
            ActionDefinition(
                container = container,
                edition = edition,
                scheme = scheme.item,
                host = host,
                name = actionName,
                path = path,
                parameters = parameters,
                fragment = fragment
            )
        )
    }

    companion object {
        /**
         * Anchored with ^, so a scheme is only recognised at the very start of the string.
         */
        private val schemeRegex = Regex("^([a-z][a-z\\d+\\-.]*)://")
        private val hostRegex = Regex("([\\w+\\-.~%]+)/?")
        private val nameRegex = Regex("/?(\\w+)")
        private val pathRegex = Regex("(/?[\\w\\-.~%!\$&'(){} \"*+,;=:@]*)*")
        private val codeRegex = Regex("/?([\\w\\-]+)")
        private val parametersRegex = Regex("(?<key>[\\w\\-.~%!\$'()*+,;:@/?]*)=(?<value>[\\w\\-.~%!\$'()*=+ ,;:@/?]*)&?")
        private val fragmentRegex = Regex("#([\\w\\-.~%!\$&'()*+,;=:@/]+)")

        /**
         * Keys are lowercased action codes so lookups ignore case; codes equal apart from case
         * collapse to the later value.
         */
        private val existingActions =
            ActionName
                .values()
                .associateBy { it.actionCode.lowercase() }
    }
}
