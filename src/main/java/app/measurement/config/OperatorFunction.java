/*
 * Evaluates the operators of a small expression language over trees of Value operands, with the
 * set handled chosen by an integer kind given at construction. The constructor fills the inherited
 * operators collection with the names this instance claims. evaluate first branches on kind, then
 * on the operator found from its name, and resolves operands through the EvaluationContext only
 * when a branch needs them, so control-flow and logical operators decide which operands run.
 * Control results such as break, continue and return pass outward through IF, SWITCH and blocks. A
 * name not handled under the instance's kind ends in the thrown unsupported(operator).
 */
package app.measurement.config;

import app.callbacks.Interpreter;
import com.google.android.gms.internal.measurement.c_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import runtime.EvaluationContext;

/**
 * The constructor and evaluate must stay in step on kind: bitwise is the constructor's default
 * branch but evaluate's case 0, and variables and objects are the constructor's case 4 but
 * evaluate's default branch.
 */
public final class OperatorFunction extends BaseOperation{
// 0: bitwise, 1: control flow, 2: logical, 3: arithmetic, anything else: variables and objects
public final int kind;
/**
 * Registers exactly the operator names whose cases appear in the matching branch of evaluate;
 * adding an operator means adding it both here and there.
 */
public OperatorFunction(int kind){
  this.kind=kind;
  switch(kind){
    case 1:
    operators.add(c_2.APPLY);
    operators.add(c_2.BLOCK);
    operators.add(c_2.BREAK);
    operators.add(c_2.CASE);
    operators.add(c_2.DEFAULT);
    operators.add(c_2.CONTINUE);
    operators.add(c_2.DEFINE_FUNCTION);
    operators.add(c_2.FN);
    operators.add(c_2.IF);
    operators.add(c_2.QUOTE);
    operators.add(c_2.RETURN);
    operators.add(c_2.SWITCH);
    operators.add(c_2.TERNARY);
    break;
    case 2:
    operators.add(c_2.AND);
    operators.add(c_2.NOT);
    operators.add(c_2.OR);
    break;
    case 3:
    operators.add(c_2.ADD);
    operators.add(c_2.DIVIDE);
    operators.add(c_2.MODULUS);
    operators.add(c_2.MULTIPLY);
    operators.add(c_2.NEGATE);
    operators.add(c_2.POST_DECREMENT);
    operators.add(c_2.POST_INCREMENT);
    operators.add(c_2.PRE_DECREMENT);
    operators.add(c_2.PRE_INCREMENT);
    operators.add(c_2.SUBTRACT);
    break;
    case 4:
    operators.add(c_2.ASSIGN);
    operators.add(c_2.CONST);
    operators.add(c_2.CREATE_ARRAY);
    operators.add(c_2.CREATE_OBJECT);
    operators.add(c_2.EXPRESSION_LIST);
    operators.add(c_2.GET);
    operators.add(c_2.GET_INDEX);
    operators.add(c_2.GET_PROPERTY);
    operators.add(c_2.NULL);
    operators.add(c_2.SET_PROPERTY);
    operators.add(c_2.TYPEOF);
    operators.add(c_2.UNDEFINED);
    operators.add(c_2.VAR);
    break;
    default:
    operators.add(c_2.BITWISE_AND);
    operators.add(c_2.BITWISE_LEFT_SHIFT);
    operators.add(c_2.BITWISE_NOT);
    operators.add(c_2.BITWISE_OR);
    operators.add(c_2.BITWISE_RIGHT_SHIFT);
    operators.add(c_2.BITWISE_UNSIGNED_RIGHT_SHIFT);
    operators.add(c_2.BITWISE_XOR);
    break;
  }
}
  /**
   * Shared by FN and DEFINE_FUNCTION: operand 0 is the name, operand 1 must resolve to an array of
   * parameter names, and any further operands become the body unevaluated. For example FN("f",
   * ["a","b"], s1, s2) gives a function with two parameters and a two-statement body, captured
   * together with the current context.
   */
  public static Value createFunction(EvaluationContext context,List<Value> operands){
    ValueUtils.checkMinArity(c_2.FN.name(),2,operands);
    Value name=context.resolve(operands.get(0));
    Value parameters=context.resolve(operands.get(1));
    if(!(parameters instanceof ArrayValue))throw new IllegalArgumentException(String.format("FN requires an ArrayValue of parameter names found %s",parameters.getClass().getCanonicalName()));
    List<Value> parameterNames=((ArrayValue)parameters).values();
    List<Value> body=new ArrayList<>();
    // subList is a view backed by operands, so the body shares that list rather than copying it;
    // with exactly two operands the body stays an empty list.
    if(operands.size()>2)body=operands.subList(2,operands.size());
    return new FunctionValue(name.asString(),parameterNames,body,context);
  }
  /**
   * Every branch either returns a Value or breaks out to the final throw; operands arrive
   * unevaluated and each branch calls context.resolve on just the ones it uses, in the order
   * written, which fixes the order of any side effects.
   */
  @Override
  public final Value evaluate(String operator,EvaluationContext context,List<Value> operands) {
    switch (kind) {
      case 0:
      switch(ValueUtils.operatorOf(operator)){
        case BITWISE_AND:
        // Both operands are cut to 32-bit ints by toInt32 before the int operation, and the int
        // result is widened back to a double, e.g. 6 & 3 gives 2.
        return new NumberValue((double) (ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_AND,2,operands,0)).asNumber())&ValueUtils.toInt32(context.resolve(operands.get(1)).asNumber())));
        case BITWISE_LEFT_SHIFT:
        // The shift count is masked with &31, so only its low five bits count: 1 << 33 shifts by 1
        // and gives 2.
        return new NumberValue((double)(ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_LEFT_SHIFT,2,operands,0)).asNumber())<<(((int)ValueUtils.toLong(context.resolve(operands.get(1)).asNumber()))&31)));
        case BITWISE_NOT:
        return new NumberValue((double)(~ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_NOT,1,operands,0)).asNumber())));
        case BITWISE_OR:
        return new NumberValue((double)(ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_OR,2,operands,0)).asNumber())|ValueUtils.toInt32(context.resolve(operands.get(1)).asNumber())));
        case BITWISE_RIGHT_SHIFT:
        return new NumberValue((double)(ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_RIGHT_SHIFT,2,operands,0)).asNumber())>>(((int)ValueUtils.toLong(context.resolve(operands.get(1)).asNumber()))&31)));
        case BITWISE_UNSIGNED_RIGHT_SHIFT:
        // Unlike the other bitwise cases, the left operand goes through toLong and the shift is
        // done on a 64-bit long, still with the count masked to 0..31.
        return new NumberValue((double)(ValueUtils.toLong(context.resolve(Operands.read(c_2.BITWISE_UNSIGNED_RIGHT_SHIFT,2,operands,0)).asNumber())>>>(((int)ValueUtils.toLong(context.resolve(operands.get(1)).asNumber()))&31)));
        case BITWISE_XOR:
        return new NumberValue((double)(ValueUtils.toInt32(context.resolve(Operands.read(c_2.BITWISE_XOR,2,operands,0)).asNumber())^ValueUtils.toInt32(context.resolve(operands.get(1)).asNumber())));
      }
      break;
      case 1:
      switch(ValueUtils.operatorOf(operator)){
        // Takes target, method name and argument array in that order; the argument array is
        // checked before the empty-name check, and the call is delegated to the target's invoke
        // with the array's elements.
        case APPLY:{
          Value target=context.resolve(Operands.read(c_2.APPLY,3,operands,0));
          String functionName=context.resolve(operands.get(1)).asString();
          Value arguments=context.resolve(operands.get(2));
          if(!(arguments instanceof ArrayValue))throw new IllegalArgumentException(String.format("Function arguments for Apply are not a list found %s",arguments.getClass().getCanonicalName()));
          if(functionName.isEmpty())throw new IllegalArgumentException("Function name for apply is undefined");
          return target.invoke(functionName,context,((ArrayValue)arguments).values());
        }
        case BLOCK:
        // The operands are wrapped unevaluated as one ArrayValue and run through the scope's block
        // executor, so each statement is evaluated there, not here.
        return context.scope().executeBlock(new ArrayValue(operands));
        case BREAK:
        ValueUtils.checkArity(c_2.BREAK.name(),0,operands);
        return Value.BREAK;
        case CONTINUE:
        ValueUtils.checkArity(c_2.BREAK.name(),0,operands);
        return Value.CONTINUE;
        // With no operand the result is undefined; an operand that does not resolve to an array is
        // also treated as an empty branch rather than an error.
        case CASE:
        case DEFAULT:{
          if(operands.isEmpty())return Value.UNDEFINED;
          Value block=context.resolve(operands.get(0));
          return (block instanceof ArrayValue?context.executeBlock((ArrayValue)block):Value.UNDEFINED);
        }
        // After building the function it is cast to FunctionDeclaration to read its name; a null
        // name is stored under the empty string, and the function is also returned as the
        // expression value.
        case DEFINE_FUNCTION:{
          ValueUtils.checkMinArity(c_2.DEFINE_FUNCTION.name(),2,operands);
          Value function=createFunction(context,operands);
          String name=((FunctionDeclaration)function).name;
          if(name==null){ context.setVar("",function); }
          else { context.setVar(name,function); }
          return function;
        }
        case FN:
        return createFunction(context,operands);
        // Condition, then-block and else-block are all resolved before the branch is picked, and a
        // block that does not resolve to an ArrayValue fails with a ClassCastException when cast.
        case IF:{
          ValueUtils.checkMinArity(c_2.IF.name(),2,operands);
          Value condition=context.resolve(operands.get(0));
          Value thenBlock=context.resolve(operands.get(1));
          Value elseBlock=null;
          if(operands.size()>2)elseBlock=context.resolve(operands.get(2));
          Value result=Value.UNDEFINED;
          if(condition.asBoolean())result=context.executeBlock((ArrayValue)thenBlock);
          else if(elseBlock!=null) result = context.executeBlock((ArrayValue)elseBlock);
          // A normal block result is dropped so IF yields undefined as a statement; only control
          // values survive, letting break, continue or return inside a branch reach the enclosing
          // loop or function.
          if(!(result instanceof ControlValue)){ result=Value.UNDEFINED;}
          return result;
        }
        case QUOTE:
        // Returns the operands unevaluated as a list, which is how blocks and case bodies are
        // passed around as data.
        return new ArrayValue(operands);
        case RETURN:
        // A bare return becomes the shared Value.RETURN; with an operand, a ControlValue labelled
        // "return" carries the resolved result.
        return (operands.isEmpty()?Value.RETURN:new ControlValue("return",context.resolve(Operands.read(c_2.RETURN,1,operands,0))));
        // Expects subject, a list of case expressions and a parallel list of statements, one per
        // case plus an optional trailing default.
        case SWITCH:{
          Value subject=context.resolve(Operands.read(c_2.SWITCH,3,operands,0));
          Value casesValue=context.resolve(operands.get(1));
          Value statementsValue=context.resolve(operands.get(2));
          if(!(casesValue instanceof ArrayValue))throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
          if(!(statementsValue instanceof ArrayValue))throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
          ArrayValue cases=(ArrayValue)casesValue;
          ArrayValue statements=(ArrayValue)statementsValue;
          // once a case matches, the following statements run until a control value
          boolean matched=false;
          for(int index=0;index<cases.size();index++){
            if(!matched){
              Value caseValue=cases.get(index);
              // Each case expression is run through the interpreter and compared with the subject
              // using equals; after the first match no more cases are tested.
              if(!subject.equals(((Interpreter)context.interpreter).interpret(context,caseValue)))continue;
            }
            matched=true;
            // Statements after a match run in order until one yields a control value. With cases
            // [1,2,3] and subject 2, index 0 is skipped, s2 runs, then s3, then the default if
            // present. A break becomes undefined and ends the switch; any other control value is
            // returned unchanged.
            Value result=statements.get(index);
            result=((Interpreter)context.interpreter).interpret(context,result);
            if(result instanceof ControlValue){
              if(((ControlValue)result).label.equals("break"))result=Value.UNDEFINED;
              return result;
            }
          }
          // an extra trailing statement is the default branch
          if(cases.size()+1==statements.size()){
            // Runs when no case statement returned a control value, whether or not a case matched.
            // Here break is absorbed too, while return and continue are passed out for an
            // enclosing function or loop.
            Value result=statements.get(cases.size());
            result=((Interpreter)context.interpreter).interpret(context,result);
            if(result instanceof ControlValue){
              String label=((ControlValue)result).label;
              if(!label.equals("return")&&!label.equals("continue"))result=Value.UNDEFINED;
              return result;
            }
          }
          return Value.UNDEFINED;
        }
        case TERNARY:{
          // Only the chosen branch is resolved, so the other branch's side effects never happen.
          Value condition=context.resolve(Operands.read(c_2.TERNARY,3,operands,0));
          if(condition.asBoolean())return context.resolve(operands.get(1));
          else return context.resolve(operands.get(2));
        }
      }
      break;
      case 2:
      switch(ValueUtils.operatorOf(operator)){
        case AND:{
          // Short-circuits and returns the operand value itself, not a boolean: AND(0, x) gives 0
          // without resolving x, and AND(1, x) gives x.
          Value result=context.resolve(Operands.read(c_2.AND,2,operands,0));
          if(result.asBoolean())result=context.resolve(operands.get(1));
          return result;
        }
        case NOT:
        return new BooleanValue(!context.resolve(Operands.read(c_2.NOT,1,operands,0)).asBoolean());
        case OR:{
          // The mirror of AND: the second operand is resolved only when the first is falsy, and
          // whichever value decides is returned.
          Value result=context.resolve(Operands.read(c_2.OR,2,operands,0));
          if(!result.asBoolean())result=context.resolve(operands.get(1));
          return result;
        }
      }
      break;
      case 3:
      switch(ValueUtils.operatorOf(operator)){
        case ADD:{
          Value left=context.resolve(Operands.read(c_2.ADD,2,operands,0));
          Value right=context.resolve(operands.get(1));
          // If either side is an object or string, both are turned to strings and joined;
          // otherwise both are added as numbers, so true plus 1 goes through asNumber rather than
          // concatenation.
          if(left instanceof ObjectValue||left instanceof StringValue || right instanceof ObjectValue||right instanceof StringValue){
            return new StringValue(left.asString()+right.asString());
          }
          else return new NumberValue(left.asNumber()+right.asNumber());
        }
        case DIVIDE:
        // Plain Java double arithmetic: division by zero gives Infinity or NaN instead of
        // throwing, and % keeps the sign of the dividend, so -5 % 3 gives -2.
        return new NumberValue(context.resolve(Operands.read(c_2.DIVIDE,2,operands,0)).asNumber()/context.resolve(operands.get(1)).asNumber());
        case MODULUS:
        return new NumberValue(context.resolve(Operands.read(c_2.MODULUS,2,operands,0)).asNumber()%context.resolve(operands.get(1)).asNumber());
        case MULTIPLY:
        return new NumberValue(context.resolve(Operands.read(c_2.MULTIPLY,2,operands,0)).asNumber()*context.resolve(operands.get(1)).asNumber());
        case NEGATE:
        return new NumberValue(-context.resolve(Operands.read(c_2.NEGATE,1,operands,0)).asNumber());
        case POST_DECREMENT:
        case POST_INCREMENT:{
          // Expects two operands: the first gives the old value, the second is resolved only for
          // its effect, and the old value is returned, so the actual update arrives as the second
          // operand.
          ValueUtils.checkArity(operator,2,operands);
          Value result=context.resolve(operands.get(0));
          context.resolve(operands.get(1));
          return result;
        }
        case PRE_DECREMENT:
        case PRE_INCREMENT:{
          // Takes a single operand that already performs the update and returns whatever it
          // resolves to.
          ValueUtils.checkArity(operator,1,operands);
          return context.resolve(operands.get(0));
        }
        case SUBTRACT:{
          Value left=context.resolve(Operands.read(c_2.SUBTRACT,2,operands,0));
          // Subtraction is computed as the left value plus the negated right value.
          Double negatedRight=(-context.resolve(operands.get(1)).asNumber());
          if(negatedRight==null)negatedRight=Double.NaN;
          return new NumberValue(negatedRight+left.asNumber());
        }
      }
      break;
      default:
      switch(ValueUtils.operatorOf(operator)){
        case ASSIGN:{
          // Assignment only updates an existing variable: the name must be a string and already
          // defined, else it throws, and the assigned value is the result.
          Value name=context.resolve(Operands.read(c_2.ASSIGN,2,operands,0));
          if(!(name instanceof StringValue))throw new IllegalArgumentException(String.format("Expected string for assign var. got %s",name.getClass().getCanonicalName()));
          if(!context.isDefined(name.asString())){
            String message=String.format("Attempting to assign undefined value %s",name.asString());
            throw new IllegalArgumentException(message);
          }
          Value value=context.resolve(operands.get(1));
          context.setVar(name.asString(),value);
          return value;
        }
        case CONST:{
          Value nameValue;
          String name;
          ValueUtils.checkMinArity(c_2.CONST.name(),2,operands);
          // Operands are name/value pairs, so the count must be even and at least two;
          // CONST("a",1,"b",2) defines two names, and three operands are rejected before anything
          // is defined.
          if(operands.size()%2!=0){
            String message=String.format("CONST requires an even number of arguments, found %s",operands.size());
            throw new IllegalArgumentException(message);
          }
          for(int i=0;i<operands.size()-1;i+=2){
            nameValue=context.resolve(operands.get(i));
            if(!(nameValue instanceof StringValue)){
              String message=String.format("Expected string for const name. got %s",nameValue.getClass().getCanonicalName());
              throw new IllegalArgumentException(message);
            }
            name=nameValue.asString();
            // Each name is defined with its resolved value and then flagged in the constants map,
            // pair by pair, so a bad name later in the list leaves earlier pairs already defined.
            context.defineVar(name,context.resolve(operands.get(i+1)));
            ((Map)context.constants).put(name,Boolean.TRUE);
          }
          return Value.UNDEFINED;
        }
        case CREATE_ARRAY:{
          // Elements are resolved in order and stored at consecutive indices from 0; a control
          // value as an element aborts with an exception rather than building a partial array.
          if(operands.isEmpty()) return new ArrayValue();
          else {
            ArrayValue array=new ArrayValue();
            Value element;
            int index=0;
            Iterator iterator=operands.iterator();
            while(iterator.hasNext()){
              element=(Value)iterator.next();
              element=context.resolve(element);
              if(element instanceof ControlValue){
                String message="Failed to evaluate array element";
                throw new IllegalStateException(message);
              }
              array.set(index++,element);
            }
            return array;
          }
        }
        case CREATE_OBJECT:{
          if(operands.isEmpty()) return new MapValue();
          else {
            // Operands alternate key and value; keys go through asString before insertion, and an
            // odd count or a control value in either slot throws.
            if(operands.size()%2!=0){
              String message=String.format("CREATE_OBJECT requires an even number of arguments, found %s",operands.size());
              throw new IllegalArgumentException(message);
            } else {
              MapValue map=new MapValue();
              for(int i=0;i<operands.size()-1;i+=2){
                Value key=context.resolve(operands.get(i));
                Value value=context.resolve(operands.get(i+1));
                if(key instanceof ControlValue || value instanceof ControlValue){
                  String message="Failed to evaluate map entry";
                  throw new IllegalStateException(message);
                }
                map.put(key.asString(),value);
              }
              return map;
            }
          }
        }
        case EXPRESSION_LIST:{
          // Needs at least one operand; every operand is resolved in order and the last value is
          // returned, so (x, y) yields y's value.
          ValueUtils.checkMinArity(c_2.EXPRESSION_LIST.name(),1,operands);
          Value result=Value.UNDEFINED;
          for(int i=0;i<operands.size();i++){
            result=context.resolve(operands.get(i));
            if(result instanceof ControlValue){
              String message="ControlValue cannot be in an expression list";
              throw new IllegalStateException(message);
            }
          }
          return result;
        }
        case GET:{
          // The resolved operand must be a string naming the variable, and the lookup is delegated
          // to getVar.
          Value name=context.resolve(Operands.read(c_2.GET,1,operands,0));
          if(!(name instanceof StringValue)){
            String message=String.format("Expected string for get var. got %s",name.getClass().getCanonicalName());
            throw new IllegalArgumentException(message);
          }
          return context.getVar(name.asString());
        }
        case TYPEOF:{
          Value value=context.resolve(Operands.read(c_2.TYPEOF,1,operands,0));
          String type;
          // The checks run in order; arrays, maps and any other value type not named here fall
          // through to "object", while invalid and control values throw instead.
          if(value instanceof UndefinedValue) type="undefined";
          else if(value instanceof BooleanValue)type="boolean";
          else if(value instanceof NumberValue) type="number";
          else if(value instanceof StringValue) type="string";
          else if(value instanceof FunctionValue) type="function";
          else if(value instanceof InvalidValue|| value instanceof ControlValue){
            type=String.format("Unsupported value type %s in typeof",value);
            throw new IllegalArgumentException(type);
          } else{
            type="object";
          }
          return new StringValue(type);
        }
        case VAR:{
          // Each operand must resolve to a string and is defined as undefined; the loop stops at
          // the first non-string, leaving the names before it already defined.
          ValueUtils.checkMinArity(c_2.VAR.name(),1,operands);
          for(Value name:operands){
            name=context.resolve(name);
            if(!(name instanceof StringValue)) throw new IllegalArgumentException(String.format("Expected string for var name. got %s",name.getClass().getCanonicalName()));
            else context.defineVar(name.asString(),Value.UNDEFINED);
          }
          return Value.UNDEFINED;
        }
        case UNDEFINED:{
          ValueUtils.checkArity(c_2.UNDEFINED.name(),0,operands);
          return Value.UNDEFINED;
        }
        case NULL:{
          ValueUtils.checkArity(c_2.NULL.name(),0,operands);
          return Value.NULL;
        }
        case SET_PROPERTY:{
          Value target=context.resolve(Operands.read(c_2.SET_PROPERTY,3,operands,0));
          Value property=context.resolve(operands.get(1));
          Value value=context.resolve(operands.get(2));
          // Undefined and null are compared by identity with the shared singletons.
          if(target==Value.UNDEFINED || target==Value.NULL){ 
            String message=String.format("Can't set property %s of %s",property.asString(),target.asString());
            throw new IllegalStateException(message);
          }
          // An array with a numeric property is indexed by intValue, which truncates, so 2.7
          // writes index 2; an object uses the property as a string key; any other target is left
          // unchanged, yet the value is still returned.
          if(target instanceof ArrayValue && property instanceof NumberValue){
            ((ArrayValue)target).set(property.asNumber().intValue(), value);
          }
          else if(target instanceof ObjectValue){
            ((ObjectValue)target).set(property.asString(),value);
          }
          return value;
        }
        case GET_PROPERTY:
        case GET_INDEX:{
          // GET_PROPERTY and GET_INDEX share one path, both checked against GET_PROPERTY's arity.
          Value target=context.resolve(Operands.read(c_2.GET_PROPERTY,2,operands,0));
          Value property=context.resolve(operands.get(1));
          Value result;
          if(target instanceof ArrayValue && ValueUtils.isIntegral(property)){
            result=((ArrayValue)target).get(property.asNumber().intValue());
          }
          else if(target instanceof ObjectValue){
            result=((ObjectValue)target).get(property.asString());
          }
          else if(target instanceof StringValue){
            // Strings support "length" and integral positions below the length: "abc" with 1 gives
            // "b", with "length" gives 3, and anything else gives undefined.
            if("length".equals(property.asString())){
              result=new NumberValue(Double.valueOf((double)target.asString().length()));
            }
            else if(ValueUtils.isIntegral(property) && property.asNumber()<target.asString().length()){
              result=new StringValue(String.valueOf(target.asString().charAt(property.asNumber().intValue())));
            }
            else result=Value.UNDEFINED;
          }
          else{
            result=Value.UNDEFINED;
          }
          return result;
        }
      }
      break;
    }
    // Reached when the operator is not handled under this instance's kind, including names that
    // matched no case in the inner switch.
    throw unsupported(operator);
  }
}
