/*
 * Wraps one of two repository message operations as a one-argument function that takes a coroutine
 * continuation, so the call can be handed around and run later. The constructor used sets the
 * mode: the Pair constructor selects the transactional message update, and the String constructor
 * selects the chat-invite deletion. invoke casts first and second back to the types that
 * constructor took and passes them, with the continuation, to the matching MessagesDao default
 * implementation.
 */
package app.invoice2;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class InvoiceProcessor implements Function1 {
        /**
         * Mode tag set only by the constructors: 0 for the Pair pair, 1 for the String pair.
         */
        public final int type;
        public final InvoiceRepository repository;
        public final Object first;
        public final Object second;

        public InvoiceProcessor(InvoiceRepository invoiceRepository, Pair pair, Pair pair2) {
            this.type = 0;
            this.repository = invoiceRepository;
            this.first = pair;
            this.second = pair2;
        }

        @Override
        public final Object invoke(Object obj) {
            switch (this.type) {
                case 0:
                    InvoiceRepository invoiceRepository = this.repository;
                    Pair pair = (Pair) this.first;
                    Pair pair2 = (Pair) this.second;
                    Continuation continuation = (Continuation) obj;
                    Objects.requireNonNull(invoiceRepository);
                    return MessagesDao.DefaultImpls.updateMessagesWithTransaction(invoiceRepository, pair, pair2, continuation);
                default:
                    InvoiceRepository invoiceRepository2 = this.repository;
                    String str = (String) this.first;
                    String str2 = (String) this.second;
                    Continuation continuation2 = (Continuation) obj;
                    Objects.requireNonNull(invoiceRepository2);
                    return MessagesDao.DefaultImpls.deleteTriggerChatInviteMessagesIfAvailable(invoiceRepository2, str, str2, continuation2);
            }
        }

        public InvoiceProcessor(InvoiceRepository invoiceRepository, String str, String str2) {
            this.type = 1;
            this.repository = invoiceRepository;
            this.first = str;
            this.second = str2;
        }
    }
