/*
 * Turns one counter element from the counters file into a registered CounterEntity and a
 * NotificationCounter, then runs that counter's count. A child named sql or url registers the
 * entity and picks a counter factory. A sum child registers a SUM entity and replaces the shared
 * list of summed ids. When no factory is chosen, the empty counter from NotificationCounterFactory
 * is used.
 */
package com.syrivel.android.uicomponents.menu.parsing;

import android.content.Context;

import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.features.appdriver.data.xml.XmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CounterStrategyResolver {

    public static void resolveCountingNotification(List<NotificationCounterFactory> counterFactories, Node node, Context context) {
        String counterId = XmlParser.INSTANCE.getNodeAttributeValue(node, "id");
        NotificationCounter notificationCounter = createNewNotificationCounter(counterFactories, node, NotificationCounterFactory.Companion.getEmptyCounter(), counterId);
        notificationCounter.count(context);
    }

    private static NotificationCounter createNewNotificationCounter(List<NotificationCounterFactory> counterFactories, Node node, NotificationCounterFactory resolver, String counterId) {
        NodeList nodeList = node.getChildNodes();
        for (int index = 0; index < nodeList.getLength(); ++index) {
            Node child = nodeList.item(index);
            String nodeName = child.getNodeName();
            String textContent = child.getTextContent();

            // Children are handled in document order, and later ones overwrite earlier ones. With
            // both sql and url, the last child decides the entity and the factory; text nodes and
            // other names fall through.
            switch (nodeName) {
                case "sql", "url" -> resolver = getLoadResolverHandling(counterFactories, nodeName, textContent, counterId);
                case "sum" -> {
                    CounterList.put(counterId, new CounterEntity(nodeName, ""));
                    // Whitespace around commas is removed. "a , b" gives [a, b], and a
                    // leading or trailing space on the whole text is trimmed first.
                    List<String> items = Arrays.asList(textContent.trim().split("\\s*,\\s*"));
                    // Copied because Arrays.asList is fixed-size. Empty sum text gives [""], a
                    // single id that looks up the null entity and adds 0. Each sum element
                    // replaces the list, so the last one parsed wins.
                    CounterList.sumElements = new ArrayList<>(items);
                }
            }
        }
        return resolver.newCounter();
    }

    public static String resolveCountingMenuItem(Node node) {
        // Reads the counterId attribute that ties a menu item's badge to a counter.
        return XmlParser.INSTANCE.getNodeAttributeValue(node, "counterId");
    }
    private static NotificationCounterFactory getLoadResolverHandling(List<NotificationCounterFactory> counterFactories, String counterType, String counterTypeData, String counterId) {
        CounterList.put(counterId, new CounterEntity(counterType, counterTypeData));
        return loadResolverHandling(counterFactories, counterId);
    }

    private static NotificationCounterFactory loadResolverHandling(List<NotificationCounterFactory> counterFactories, String counterId) {
        List<NotificationCounterFactory> notificationCounterFactories =
                counterFactories.stream()
                        .filter(resolver -> resolver.canHandle(counterId))
                        .collect(Collectors.toList());
        // The first factory in list order whose canHandle accepts the counter id wins.
        return notificationCounterFactories.isEmpty() ? NotificationCounterFactory.Companion.getEmptyCounter() : notificationCounterFactories.get(0);
    }

    private static SelectFunction<NotificationCounterFactory> allFactoriesHandling(String counterId) {
        return resolver -> resolver.canHandle(counterId);
    }
}
