/*
 * Holds a repository and a list of messages, and when invoked with a coroutine continuation
 * inserts those messages through the MessagesDao default insert implementation, returning whatever
 * that call returns.
 */
package app.invoice2;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ItemsMapper implements Function1 {
        public final InvoiceRepository repository;
        public final List messages;

        public ItemsMapper(InvoiceRepository invoiceRepository, List list) {
            this.repository = invoiceRepository;
            this.messages = list;
        }

        @Override
        public final Object invoke(Object obj) {
            InvoiceRepository invoiceRepository = this.repository;
            List list = this.messages;
            Continuation continuation = (Continuation) obj;
            // Stops with a NullPointerException if the object was built with a null repository.
            Objects.requireNonNull(invoiceRepository);
            return MessagesDao.DefaultImpls.insertMessages(invoiceRepository, list, continuation);
        }
    }
